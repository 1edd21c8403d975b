/*
 * Sends hand-built transactions to an anonymous GmsCallbacksStub and checks which callback runs
 * and with what arguments; each callback records its call in got, and send returns whether
 * transact handled the code, followed by that record.
 */
package app.talsabex;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmsCallbacksStubTest {
    private final IBinder service = new Binder();
    private String got;

    private final GmsCallbacksStub stub = new GmsCallbacksStub() {
        @Override
        public void onPostInitComplete(int s, IBinder b, Bundle r) {
            got = " init " + s + " " + (b == service) + " " + r.getString("k");
        }

        @Override
        public void onAccountValidationComplete(int s, Bundle r) {
            got = " account " + s + " " + r.getString("k");
        }

        @Override
        public void onPostInitCompleteWithConnectionInfo(int s, IBinder b, zzj i) {
            got = " info " + s + " " + (b == service) + " " + i.getBundle().getString("k");
        }
    };

    private String send(int code) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        Bundle b = new Bundle();
        b.putString("k", "v");
        // The layout the stub decodes: interface token, status 7, a service binder except for code
        // 2, then a presence marker of 1 and either a zzj or a Bundle.
        data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
        data.writeInt(7);
        if (code != 2) {
            data.writeStrongBinder(service);
        }
        data.writeInt(1);
        if (code == 3) {
            new zzj(b).writeToParcel(data, 0);
        } else {
            data.writeBundle(b);
        }
        got = "";
        boolean handled = stub.transact(code, data, reply, 0);
        // A handled call writes a 4-byte reply, the no-exception header, while an unknown code
        // leaves the reply empty.
        assertEquals(handled ? 4 : 0, reply.dataSize());
        reply.readException();
        return handled + got;
    }

    @Test
    public void codeOneReachesItsCallback() throws Exception {
        assertEquals("true init 7 true v", send(1));
    }

    @Test
    public void otherCodesReachTheirCallbacks() throws Exception {
        assertEquals("true account 7 v", send(2));
        assertEquals("true info 7 true v", send(3));
        // Code 4 has no callback, so transact returns false and got stays empty.
        assertEquals("false", send(4));
    }
}
