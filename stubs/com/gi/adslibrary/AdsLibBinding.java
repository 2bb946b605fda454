/*
 * Stand-in for the maker's ads library (com.gi.adslibrary), an ad service that is not rebuilt:
 * it lets the app's calls run and shows no ad.
 */
package com.gi.adslibrary;

import android.app.Activity;
import android.util.Log;

/** The ad service's configuration and interstitials. */
public class AdsLibBinding {

	private static final String TAG = "AdsLibBinding";

	public static void loadAdsConfig(Activity activity) {
		Log.i(TAG, "Ads config for " + activity.getPackageName());
	}

	public static void showCachedInterstitial(Activity activity) {
		Log.i(TAG, "Interstitial over " + activity.getLocalClassName());
	}

	public static void cacheInterstitial(Activity activity) {
		Log.i(TAG, "Interstitial cached for " + activity.getLocalClassName());
	}
}
