/*
 * Starts AlwaysOnTopService from the launcher activity each time the activity is created.
 */
package torratia.it.j_imsclockwork.activity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import torratia.it.j_imsclockwork.service.AlwaysOnTopService;

/**
 * The launcher and home activity of the kiosk: it keeps the app on top.
 */
public class ClockWorkActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate also runs when the activity is recreated, so this start call can happen several
        // times.
        AlwaysOnTopService.startAlwaysOnTop(this);
    }
}
