// Stand-in for a Play services AIDL service proxy (IInterface Stub.Proxy).
package service;

import android.os.IBinder;

import parcel.BinderBase;

public class BinderProxy extends BinderBase {
    public BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
