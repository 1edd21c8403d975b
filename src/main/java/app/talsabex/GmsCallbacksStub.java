/*
 * Receives binder transactions for the callbacks descriptor and maps codes 1, 2 and 3 onto the
 * abstract callback methods. Each argument is read from data in the order the sender wrote it.
 */
package app.talsabex;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzj;

import app.binder.ParcelHelper;
import app.binder.RemoteStub;

public abstract class GmsCallbacksStub extends RemoteStub implements GmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                this.onPostInitComplete(data.readInt(), data.readStrongBinder(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                break;
            case 2:
                this.onAccountValidationComplete(data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                break;
            case 3:
                this.onPostInitCompleteWithConnectionInfo(data.readInt(), data.readStrongBinder(), ParcelHelper.readParcelable(data, zzj.CREATOR));
                break;
            // Unknown codes return false and write nothing to reply. Handled codes get a
            // no-exception reply and return true.
            default:
                return false;
        }

        reply.writeNoException();
        return true;
    }
}
