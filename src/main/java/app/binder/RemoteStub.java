/*
 * Base for in-process Binder services: the constructor registers the object under its descriptor,
 * and onTransact filters and token-checks user calls before a subclass decodes them in
 * dispatchTransaction.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A local Binder for one interface descriptor; calls are handed to dispatchTransaction. */
public abstract class RemoteStub extends Binder implements IInterface {
    private final String descriptor;

    protected RemoteStub(String descriptor) {
        this.descriptor = descriptor;
        // Registering lets queryLocalInterface with the same descriptor return this object, so
        // callers in the same process get it directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Checks the interface token of user calls, then dispatches them; other codes go to Binder. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the caller's token differs from
        // descriptor, so dispatchTransaction always reads data positioned after a matching token.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply, flags);
    }

    /** Handles one call; returns false for an unknown code. */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
