/*
 * Checks AvailabilityCache.resolveAvailability against a play services package installed at
 * version 100 through the Robolectric package manager; status passes the requested version and the
 * needs flag through an anonymous a_2.f_2.
 */
package app.talsabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AvailabilityCache cache = new AvailabilityCache(new b_2());

    private boolean needs = true;

    private int status(int version) {
        return cache.resolveAvailability(context, new a_2.f_2() {
            @Override
            public boolean f() {
                return needs;
            }

            @Override
            public int g() {
                return version;
            }
        });
    }

    @Before
    public void installGms() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(100);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedGivesZero() {
        assertEquals(0, status(100));
    }

    @Test
    public void checkedOncePerVersion() {
        needs = false;
        // With needs false, 200 gives 0, and that answer is not kept, since the next call for 200
        // gives 2.
        assertEquals(0, status(200));
        needs = true;
        assertEquals(2, status(200));
        assertEquals(0, status(100));
        // After the package is removed, 200 still gives 2 and 50 gives 0, but 300 gives 1; once
        // clear runs, 100 gives 1 as well.
        shadowOf(context.getPackageManager()).removePackage("com.google.android.gms");
        assertEquals(2, status(200));
        assertEquals(0, status(50));
        assertEquals(1, status(300));
        cache.clear();
        assertEquals(1, status(100));
    }
}
