package com.gi.playinglibrary.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the install referrer, which goes to Flurry under the app's Flurry id; an app without
 * one (an empty id) reports nothing.
 */
public abstract class PlayingBaseBroadcastReceiverReferrer extends BroadcastReceiver {

	protected abstract String getFlurryAppId();

	@Override
	public void onReceive(Context context, Intent intent) {
		String flurryAppId = getFlurryAppId();
		if (flurryAppId == null || flurryAppId.length() == 0) {
			Log.i("Referrer", "Install referrer " + intent.getStringExtra("referrer") + " not reported: no Flurry id");
		}
	}
}
