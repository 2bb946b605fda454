/*
 * A click listener bound at construction to one launching activity, one target class and one
 * bundle; every click starts the target again with that same bundle.
 */
package com.gi.playinglibrary.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens an activity, handing it the bundle as the extra "playing_extras".
 */
public class OpenActivityListener implements View.OnClickListener {

	private final Activity activity;
	private final Class<?> activityClass;
	private final Bundle extras;

	public OpenActivityListener(Activity activity, Class<?> activityClass, Bundle extras) {
		this.activity = activity;
		this.activityClass = activityClass;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		// The whole bundle travels as a single extra, so the target has to read "playing_extras"
		// first and then take its values from that bundle.
		activity.startActivity(new Intent(activity, activityClass).putExtra("playing_extras", extras));
	}
}
