/*
 * Answers every broadcast it receives, whatever its action or extras, by calling
 * AlwaysOnTopService.startAlwaysOnTop with the receiving context.
 */
package torratia.it.j_imsclockwork.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import torratia.it.j_imsclockwork.service.AlwaysOnTopService;

public class AlwaysOnTopServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlwaysOnTopService.startAlwaysOnTop(context);
	}

}
