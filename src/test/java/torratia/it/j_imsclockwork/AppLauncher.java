/*
 * Starts ClockWorkActivity under Robolectric and prints the application class, the activity's
 * lifecycle state and the first service the app started; it asserts nothing.
 */
package torratia.it.j_imsclockwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torratia.it.j_imsclockwork.activity.ClockWorkActivity;

/** Starts the app in its host, Robolectric, and prints what started (see README). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // setup() runs the activity through create, start and resume before the state is printed.
        ClockWorkActivity activity = Robolectric.buildActivity(ClockWorkActivity.class).setup().get();
        Application app = activity.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName() + " " + activity.getLifecycle().getCurrentState());
        // Prints null when no service was started.
        System.out.println("Service started: " + shadowOf(app).getNextStartedService());
    }
}
