/*
 * Stand-in for the maker's ads library (com.gi.adslibrary), an ad service that is not rebuilt:
 * a plain "Ad" placeholder stands where the banner goes.
 */
package com.gi.adslibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The ad banners. */
public class AdsManager {

	private static AdsManager adsManager;

	public static synchronized AdsManager shareAdsManager() {
		if (adsManager == null) {
			adsManager = new AdsManager();
		}
		return adsManager;
	}

	/** Puts the banner in the container when ads are enabled; hides the container otherwise. */
	public void configAds(Activity activity, View container, boolean enabled) {
		ViewGroup group = (ViewGroup) container;
		group.removeAllViews();
		if (enabled) {
			TextView banner = new TextView(activity);
			banner.setText("Ad");
			banner.setTextColor(Color.BLACK);
			banner.setBackgroundColor(Color.LTGRAY);
			group.addView(banner);
		}
		group.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
