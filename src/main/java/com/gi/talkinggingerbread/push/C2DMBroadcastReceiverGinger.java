package com.gi.talkinggingerbread.push;

import android.content.Context;

import com.gi.pushlibrary.c2dm.C2DMBroadcastReceiver;
import com.gi.pushlibrary.data.NotificationData;

/**
 * All broadcast handling is inherited from C2DMBroadcastReceiver; the notification is this app's
 * (C2DMConfigGinger).
 */
public class C2DMBroadcastReceiverGinger  extends C2DMBroadcastReceiver
{
	@Override
	protected NotificationData createNotificationData(Context context) {
		return new C2DMConfigGinger().createNotificationData(context);
	}
}
