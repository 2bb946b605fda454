package com.gi.playinglibrary.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Shares a text about the app, with its market URL when market references are on.
 */
public class TellAFriendListener implements View.OnClickListener {

	private final Activity activity;
	private final String chooserTitle;
	private final String appName;
	private final String text;
	private final boolean appNameAsSubject;
	private final boolean marketReferencesEnabled;
	private final String marketUrl;

	/**
	 * @param appNameAsSubject whether the app name is the message's subject, or opens its text
	 */
	public TellAFriendListener(Activity activity, String chooserTitle, String appName, String text,
			boolean appNameAsSubject, boolean marketReferencesEnabled, String marketUrl) {
		this.activity = activity;
		this.chooserTitle = chooserTitle;
		this.appName = appName;
		this.text = text;
		this.appNameAsSubject = appNameAsSubject;
		this.marketReferencesEnabled = marketReferencesEnabled;
		this.marketUrl = marketUrl;
	}

	@Override
	public void onClick(View v) {
		String body = marketReferencesEnabled ? text + "\n" + marketUrl : text;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (appNameAsSubject) {
			send.putExtra(Intent.EXTRA_SUBJECT, appName);
		} else {
			body = appName + "\n" + body;
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(send, chooserTitle));
	}
}
