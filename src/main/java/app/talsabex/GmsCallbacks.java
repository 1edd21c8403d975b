/*
 * Each method is one transaction the stub decodes: a status and bundle for account validation,
 * plus the service binder for the two init results, one of which carries a zzj instead of a
 * Bundle.
 */
package app.talsabex;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.internal.zzj;

/** Callbacks the play services connection sends back through GmsCallbacksStub. */
public interface GmsCallbacks {

    void onPostInitComplete(int statusCode, IBinder service, Bundle resolution);

    void onAccountValidationComplete(int statusCode, Bundle resolution);

    void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder service, zzj connectionInfo);
}
