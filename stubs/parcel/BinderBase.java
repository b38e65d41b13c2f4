// Stand-in for Play services' base binder proxy (remote binder + interface descriptor).
package parcel;

import android.os.IBinder;

public class BinderBase {
    public final IBinder remote;
    public final String descriptor;

    public BinderBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
