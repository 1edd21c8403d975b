/*
 * Checks the kiosk behaviour of the app: its settings defaults, that opening ClockWorkActivity
 * starts AlwaysOnTopService, that the device admin receiver is declared, and how the service keeps
 * the app in front. Two shadows, registered for every test, give activities a fixed task id and
 * record the task the service moves instead of moving it. startBackgrounded() launches the
 * activity, reports the app's process as cached and starts the service with the intent the
 * activity sent. The tests then poll, because the service acts later and off the test thread.
 */
package torratia.it.j_imsclockwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.Set;

import sdkcore.SdkContext;
import torratia.it.j_imsclockwork.activity.ClockWorkActivity;
import torratia.it.j_imsclockwork.application.AppHolder;
import torratia.it.j_imsclockwork.broadcastreceiver.ClockWorkAdminReceiver;
import torratia.it.j_imsclockwork.service.AlwaysOnTopService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KioskTest.TaskShadow.class, KioskTest.MoveShadow.class})
public class KioskTest {

    /** Robolectric gives every activity task id 0, which the service never moves. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        @Implementation
        protected int getTaskId() {
            // Any non-zero id would do; keepOnTopMovesActivityTaskOtherwise expects this value.
            return 42;
        }
    }

    @Implements(ActivityManager.class)
    public static class MoveShadow extends ShadowActivityManager {
        /**
         * Volatile because the service writes it from another thread while the test thread polls
         * it; static so the test can read it without the shadow instance.
         */
        static volatile int movedTask;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            // Records the id and moves nothing.
            movedTask = taskId;
        }
    }

    // The cast holds because the application Robolectric builds from the manifest is an AppHolder.
    private final AppHolder app = (AppHolder) RuntimeEnvironment.getApplication();

    @Test
    public void startLaunchesKeepOnTopService() throws Exception {
        assertEquals(60, app.getRefreshInterval());
        assertEquals(780, app.getShiftLength());
        assertTrue(app.isVibrate());
        assertFalse(app.isAutoSync());
        // SdkContext is expected to hold this very application as its context.
        assertSame(app, SdkContext.getInstance().getApplicationContext());

        Robolectric.buildActivity(ClockWorkActivity.class).setup();
        // getNextStartedService consumes the intent, so later calls see only newer starts.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlwaysOnTopService.class.getName(), started.getComponent().getClassName());

        ComponentName admin = ClockWorkAdminReceiver.getComponentName(app);
        // GET_META_DATA is needed for info.metaData to be filled; without it the metadata check
        // below would see null.
        ActivityInfo info = app.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", info.permission);
        assertTrue(info.metaData.containsKey("android.app.device_admin"));
    }

    @Test
    public void keepOnTopSendsHomeWhenDefaultHome() throws Exception {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Registers ClockWorkActivity as the preferred home activity, which is what makes the
        // service send a home intent.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(app, ClockWorkActivity.class));
        ServiceController<AlwaysOnTopService> service = startBackgrounded();
        Intent sent = null;
        // Polls up to 50 times 50 ms, 2.5 s in all, for the service's delayed start of an
        // activity.
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(50);
            sent = shadowOf(app).getNextStartedActivity();
        }
        // Destroyed before the assertions so a failure does not leave the service's timer running
        // into later tests.
        service.destroy();
        assertNotNull(sent);
        assertTrue(sent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void keepOnTopMovesActivityTaskOtherwise() throws Exception {
        // Reset because the static value survives from earlier tests.
        MoveShadow.movedTask = 0;
        ServiceController<AlwaysOnTopService> service = startBackgrounded();
        for (int i = 0; i < 50 && MoveShadow.movedTask == 0; i++) {
            Thread.sleep(50);
        }
        service.destroy();
        // Without the default-home registration the service moves the activity's task instead, the
        // 42 from TaskShadow.
        assertEquals(42, MoveShadow.movedTask);
    }

    @Test
    public void repeatedStartLeavesNoTimerAfterStop() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<AlwaysOnTopService> service = startBackgrounded();
        // A second start command, start id 2, on the running service before it is destroyed.
        service.startCommand(0, 2);
        service.destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only timer threads that did not exist before the test are checked.
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                // Gives each such thread up to 2 s to end after destroy.
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
    }

    @Test
    public void destroyedServiceIsRestartedByReceiver() {
        ServiceController<AlwaysOnTopService> service = Robolectric.buildService(AlwaysOnTopService.class).create();
        ShadowApplication shadow = shadowOf(app);
        // Clears the start caused by creation so the next started service can only be the restart.
        shadow.clearStartedServices();
        service.destroy();
        // Runs what the destroy posted to the main looper, where the restart is sent.
        shadowOf(app.getMainLooper()).idle();
        Intent restarted = shadow.getNextStartedService();
        assertEquals(AlwaysOnTopService.class.getName(), restarted.getComponent().getClassName());
    }

    /** Starts the activity, reports the app's process in the background and runs the service. */
    private ServiceController<AlwaysOnTopService> startBackgrounded() {
        Robolectric.buildActivity(ClockWorkActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        RunningAppProcessInfo proc = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED makes the app's only process look backgrounded to the service.
        proc.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(ActivityManager.class));
        am.setProcesses(Collections.singletonList(proc));
        // startCommand(0, 1) passes no flags and start id 1.
        return Robolectric.buildService(AlwaysOnTopService.class, start).create().startCommand(0, 1);
    }
}
