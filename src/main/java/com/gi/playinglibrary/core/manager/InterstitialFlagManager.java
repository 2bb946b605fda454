package com.gi.playinglibrary.core.manager;

/**
 * Whether an interstitial ad may show now. The remote config can turn it off; once one has shown,
 * no other shows until the next start.
 */
public class InterstitialFlagManager {

	public static boolean canshowAds = true;

	/** Records that an interstitial has shown. */
	public static void AdInterstitialShowed() {
		canshowAds = false;
	}
}
