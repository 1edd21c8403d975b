/*
 * Stand-in for the ML SDK's initializer (ML Kit's served build names it otherwise and finds its
 * components through the merged manifest): sets up sdkcore.SdkContext with the application
 * context.
 */
package sdk;

import android.content.Context;

import sdkcore.SdkContext;

public class SdkInitializer {

    public static void init(Context context) {
        SdkContext.initialize(context);
    }
}
