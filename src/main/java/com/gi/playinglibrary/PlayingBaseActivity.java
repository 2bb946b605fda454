package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.gi.playinglibrary.core.utils.ScreenReceiver;

/**
 * Base of the app's screens. While it lives it hears the screen go off and the user unlock it
 * (ScreenReceiver): a resume with the screen locked waits for the unlock to run resumingActions.
 */
public abstract class PlayingBaseActivity extends Activity {

	/** The screen in front. */
	public static Activity context;

	/** True from the screen going off until the user unlocks it. */
	public boolean onBlockScreen;

	private final ScreenReceiver screenReceiver = new ScreenReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		if (!onBlockScreen) {
			resumingActions();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/** What a resume does once the screen is unlocked. */
	public abstract void resumingActions();

	/** Whether a network is connected. */
	public static boolean thereIsConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
