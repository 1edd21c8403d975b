// Stand-in for the availability check of the Google Play services client internals (the code
// calls it by the obfuscated names of one minified build, which the served build does not
// hold): looks up the installed play services package.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Tells whether play services are installed at a needed version. */
public class b_2 {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    /** 0 when installed at minVersion or newer, 1 when missing, 2 when older. */
    public int h(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // Checks presence and version only; Play services' own availability check can also report
        // a disabled or invalid install, which this stub never returns.
        return info.getLongVersionCode() < minVersion ? 2 : 0;
    }
}
