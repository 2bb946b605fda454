/*
 * Stand-in for the maker's utility library (com.gi.libraryutility), which cannot be had: only the
 * members this app calls, written from its callers.
 */
package com.gi.libraryutility.logs;

import android.util.Log;

/** Logging. */
public class LogUtility {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
