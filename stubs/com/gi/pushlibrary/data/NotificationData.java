/*
 * Stand-in for the maker's push library (com.gi.pushlibrary), a push service that is not rebuilt:
 * what a push message's notification shows and opens.
 */
package com.gi.pushlibrary.data;

import android.content.Context;

/** A push notification: its kind, icon (a drawable name), title and the classes it names. */
public class NotificationData {

	public enum TypeNotification {
		Notification
	}

	public enum TypeIntentNotification {
		Start_class
	}

	private final Context context;
	private TypeNotification typeNotification;
	private TypeIntentNotification typeIntentNotification;
	private String icon;
	private String mainClassQualifiedName;
	private String serviceClassQualifiedName;
	private String title;

	public NotificationData(Context context) {
		this.context = context;
	}

	public void setTypeNotification(TypeNotification typeNotification) {
		this.typeNotification = typeNotification;
	}

	public void setTypeIntentNotification(TypeIntentNotification typeIntentNotification) {
		this.typeIntentNotification = typeIntentNotification;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/** The activity the notification opens, by its name in the app's package ("Main"). */
	public void setMainClassQualifiedName(String mainClassQualifiedName) {
		this.mainClassQualifiedName = mainClassQualifiedName;
	}

	public void setServiceClassQualifiedName(String serviceClassQualifiedName) {
		this.serviceClassQualifiedName = serviceClassQualifiedName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** The drawable named by the icon, in the app's resources. */
	public int getIconResId() {
		return context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
	}

	/** The class name of the activity to open. */
	public String getMainClassName() {
		return context.getPackageName() + "." + mainClassQualifiedName;
	}
}
