/*
 * Subclass that, while debug is true (as it is from construction), checks every 60000 ms against
 * the test URL instead of every fifteen minutes against the production URL; it inherits all other
 * behaviour.
 */
package com.gi.playingPushService;

import android.util.Log;

public class NotificationPushServiceTest extends NotificationPushService {
	private boolean debug=true;
	
	public NotificationPushServiceTest() {
		Log.i(getClass().getSimpleName(),
				"Se arranca el servicio de Test");
	}

	@Override
	protected long getTimeCheck() {
		long timeCheck=ConstantLauncher.TIME_CHECK_NOTIFICATION;
		if(debug)
			timeCheck=ConstantLauncher.TIME_CHECK_NOTIFICATION_TEST;
		return timeCheck;
	}

	@Override
	protected String getUrlNotification() {
		String urlNotification=ConstantLauncher.URL_NOTIFICATION_TOUCHY_BOOKS;
		if(debug)
			urlNotification=ConstantLauncher.URL_NOTIFICATION_TOUCHY_BOOKS_TEST;
		return urlNotification;
	}
}
