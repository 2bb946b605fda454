package com.gi.playinglibrary.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a text and a file through the apps that take ACTION_SEND.
 */
public class SocialShare {

	/**
	 * Opens a chooser titled title for a message with subject and text.
	 *
	 * @param uri the file to send as the stream
	 * @param attachFile whether the file goes with the message
	 * @param forResult whether the chooser is started for a result with requestCode
	 */
	public static void share(Activity activity, String subject, String text, String title, String mimeType, String uri,
			boolean attachFile, boolean forResult, int requestCode) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType(mimeType);
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (attachFile) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
		}
		Intent chooser = Intent.createChooser(send, title);
		if (forResult) {
			activity.startActivityForResult(chooser, requestCode);
		} else {
			activity.startActivity(chooser);
		}
	}
}
