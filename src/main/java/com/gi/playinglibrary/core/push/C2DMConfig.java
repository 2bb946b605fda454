package com.gi.playinglibrary.core.push;

import android.content.Context;

import com.gi.pushlibrary.data.NotificationData;

/**
 * An app's push settings: the name that titles its notifications, the activity they open, its
 * push service and sender, and the notification built from them.
 */
public abstract class C2DMConfig {

	/** The string resource of the app's name. */
	protected abstract int getAppName();

	protected abstract String getPushActivityClassName();

	protected abstract String getPushServiceClassName();

	public abstract String getC2DMSenderEmail();

	public abstract String getGCMSenderId();

	/** What a push message shows and opens. */
	public abstract NotificationData createNotificationData(Context context);
}
