/*
 * Stand-in for the maker's push library (com.gi.pushlibrary), a push service that is not rebuilt:
 * a push message arrives as the broadcast the push server delivers, and becomes a notification.
 */
package com.gi.pushlibrary.c2dm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gi.pushlibrary.data.NotificationData;

/** Turns a push message (extra "message") into a notification that opens the app's activity. */
public abstract class C2DMBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** What the app's notifications show and open. */
	protected abstract NotificationData createNotificationData(Context context);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_RECEIVE.equals(intent.getAction())) {
			return;
		}
		NotificationData data = createNotificationData(context);
		Intent open = new Intent().setClassName(context, data.getMainClassName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(data.getIconResId())
				.setContentTitle(data.getTitle())
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ACTION_RECEIVE.hashCode(), notification);
	}
}
