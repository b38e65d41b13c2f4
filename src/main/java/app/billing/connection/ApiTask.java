/*
 * Abstract base for tasks run against a bound remote service. Each task carries an integer type,
 * and subclasses fill in the hooks for status, runtime exceptions, execution and completion.
 */
package app.billing.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.Feature;
import holders.ResultHolder;

public abstract class ApiTask {
    public final int type;

    public ApiTask(int type) {
        this.type = type;
    }

    public static Status statusOf(RemoteException e) {
        // A dead binder maps to API_NOT_CONNECTED, and any other RemoteException to
        // REMOTE_EXCEPTION. DeadObjectException("gone") yields the message "DeadObjectException:
        // gone".
        int code = e instanceof DeadObjectException ? CommonStatusCodes.API_NOT_CONNECTED : CommonStatusCodes.REMOTE_EXCEPTION;
        return new Status(code, e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    public abstract boolean isActive(ServiceRequest request);

    public abstract Feature[] getRequiredFeatures(ServiceRequest request);

    public abstract void onStatus(Status status);

    public abstract void onException(RuntimeException e);

    public abstract void execute(ServiceRequest request) throws DeadObjectException;

    public abstract void onComplete(ResultHolder holder, boolean success);
}
