/*
 * Device-admin receiver whose getComponentName builds, from the application context, the
 * ComponentName naming this receiver class to Android's device policy APIs.
 */
package torratia.it.j_imsclockwork.broadcastreceiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

public class ClockWorkAdminReceiver extends DeviceAdminReceiver{
	public static ClockWorkAdminReceiver instance = new ClockWorkAdminReceiver ();

	public static ComponentName getComponentName(Context context){
		return new ComponentName(context.getApplicationContext(), ClockWorkAdminReceiver.class);
	}
}
