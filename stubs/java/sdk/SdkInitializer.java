/*
 * Stand-in for the ML SDK's initializer (a closed library that no registry serves): sets up
 * sdkcore.SdkContext with the application context.
 */
package sdk;

import android.content.Context;

import sdkcore.SdkContext;

public class SdkInitializer {

    public static void init(Context context) {
        SdkContext.initialize(context);
    }
}
