package torratia.it.j_imsclockwork.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import torratia.it.j_imsclockwork.activity.ClockWorkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Once started, checks every second whether this app's process has left the foreground and, if so,
 * brings the app back.
 */
public class AlwaysOnTopService extends Service {

    /**
     * Task Id in which registered context is running
     */
    private static int targetTaskId;

    /**
     * Timer to refresh on top after some interval
     */
    private Timer refreshTimer;

    /**
     * refresh task
     */
    private TimerTask refreshTask;

    /**
     * Function that keeps the app always on top
     */
    private void keepOnTop() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                    .getRunningAppProcesses();
            if (null != procInfos) {
                for (int i = 0; i < procInfos.size(); i++) {
                    final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = procInfos
                            .get(i);
                    // Only this app's own process is acted on, and only when it has dropped below
                    // IMPORTANCE_FOREGROUND.
                    if (runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        if (runningAppProcessInfo.processName.equals(getPackageName())) {
                            // As the default home app, sending HOME brings it back; otherwise the
                            // recorded task is moved forward.
                            if(isDefaultHome()){ // If the app is the system's default home app
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(startMain);
                            } else { // A registered context should be running on top
                                // targetTaskId is 0 before any start and -1 when the caller was
                                // not a ClockWorkActivity; nothing is moved then.
                                if (targetTaskId > 0) {
                                    activityManager.moveTaskToFront(targetTaskId, 0);
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Catching here keeps the Timer alive, because an exception escaping a TimerTask
            // cancels the whole Timer.
            Log.e("Service", "AlwaysOnTop", e);
        }
    }

    /**
     * Start the service
     */
    private void handleStart(final Intent intent) {
        // Timer to check background job and run the background job at specified interval
        startTimer();
    }

    /**
     * Stop the service
     */
    private void handleStop(final Intent intent) {
        stopTimer();
    }

    /**
     * Function to turn on service
     *
     * @param context Context to turn always on top
     */
    public static void startAlwaysOnTop(final Context context) {
        // Static, so the task id is shared with the running service instance.
        if(context instanceof ClockWorkActivity){
            targetTaskId = ((Activity) context).getTaskId();
        }else{
            targetTaskId = -1;
        }
        final Intent intent = new Intent(context, AlwaysOnTopService.class);
        intent.setAction("torratia.it.j_imsclockwork.action.START_BACKGROUND_ALWAYS_ON_TOP");
        context.startService(intent);
    }

    /**
     * Function to turn off service
     *
     * @param context Context to turn always on top
     */
    public static void stopAlwaysOnTop(final Context context) {
        final Intent intent = new Intent(context, AlwaysOnTopService.class);
        intent.setAction("torratia.it.j_imsclockwork.action.STOP_BACKGROUND_ALWAYS_ON_TOP");
        // stopService does not deliver this intent to onStartCommand; the timer is stopped in
        // onDestroy.
        context.stopService(intent);
    }

    /**
     * Builds the background task that keeps the app on top
     */
    public void createTask() {
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                keepOnTop();
            }
        };
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Not bindable; it is only controlled through startService and stopService.
        return null;
    }

    boolean isDefaultHome() {

        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        final List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        final String myPackageName = getPackageName();
        final List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = getPackageManager();

        // Fills activities with the components the user chose as default for the HOME filter.
        packageManager.getPreferredActivities(filters, activities, null);

        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Function to start timer
     */
    public void startTimer() {
        // A repeated start replaces the running Timer, so the old one is cancelled first
        stopTimer();

        //set a new Timer
        refreshTimer = new Timer();

        //initialize the TimerTask's job
        createTask();

        //schedule the timer, the TimerTask runs immediately and then every second
        refreshTimer.schedule(refreshTask, 0L, 1000L);
    }

    /**
     * Function to stop timer
     */
    public void stopTimer() {
        // The null check lets startTimer, handleStop and onDestroy all call this.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY restarts deliver a null intent, so after a system restart the timer stays
        // off until another START arrives.
        if (intent != null) {
            final String action = intent.getAction();

            if ("torratia.it.j_imsclockwork.action.START_BACKGROUND_ALWAYS_ON_TOP".equals(action)) {
                handleStart(intent);
            } else if ("torratia.it.j_imsclockwork.action.STOP_BACKGROUND_ALWAYS_ON_TOP".equals(action)) {
                handleStop(intent);
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including after stopAlwaysOnTop.
        sendBroadcast(new Intent("AlwaysOnTopRestartService"));
        stopTimer();
    }
}
