/*
 * Constants shared by the push-service classes: how often to check, in milliseconds, the
 * production and test notification URLs, the external-storage path of the local version file, and
 * the text encoding.
 */
package com.gi.playingPushService;

public class ConstantLauncher {
	public static final long TIME_CHECK_NOTIFICATION_TEST = 60 * 1000;
	/**
	 * 15 * 60 * 1000 = 900000 ms, fifteen minutes; the test interval is 60000 ms.
	 */
	public static final long TIME_CHECK_NOTIFICATION = 15 * 60 * 1000;
	public static final String URL_NOTIFICATION_TOUCHY_BOOKS = "https://notifications.example/Playing/notification_playing.json";
	public static final String URL_NOTIFICATION_TOUCHY_BOOKS_TEST = "https://notifications.example/Playing_test/notification_playing.json";
	public static final String PATH_RELATIVE_FILE = "/Playing/versionNotification.json";
	public static final String ENCODING = "UTF-8";
}
