/*
 * Receives the alarm broadcast scheduled in NotificationPushService.onDestroy and restarts the
 * service with an implicit intent whose action is "serviceNotificationPlaying".
 */
package com.gi.playingPushService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gi.libraryutility.logs.LogUtility;

public class OnReceiverIntentNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtility.i(getClass().getSimpleName(),"iniciamos el servicio de notificacion en la actividad");
		context.startService(new Intent("serviceNotificationPlaying"));
	}
}
