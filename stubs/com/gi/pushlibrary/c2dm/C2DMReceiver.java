/*
 * Stand-in for the maker's push library (com.gi.pushlibrary), a push service that is not rebuilt:
 * the app's push service, which registers with the push server; here it does nothing but exist.
 */
package com.gi.pushlibrary.c2dm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service the app declares. */
public class C2DMReceiver extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
