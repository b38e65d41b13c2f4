// Stand-in for Play services' GmsClient, which hands out its service interface.
package service;

import api.ApiCall;

public class ClientRequest implements ApiCall {
    public final BinderProxy binder;

    public ClientRequest(BinderProxy binder) {
        this.binder = binder;
    }

    public BinderProxy getBinder() {
        return binder;
    }
}
