/*
 * Stand-in for the maker's utility library (com.gi.libraryutility), which cannot be had: only the
 * members this app calls, written from its callers.
 */
package com.gi.libraryutility.util.system;

import java.util.Locale;

/** Facts about the phone. */
public class SystemUtility {

	/** The phone's language, as a two-letter code ("en", "es"). */
	public static String getLanguagePhone() {
		return Locale.getDefault().getLanguage();
	}
}
