package com.gi.playinglibrary;

import android.os.Bundle;

/**
 * Answers the old-style start of "<package>.Main" (from the maker's other apps and from push) by
 * opening the app's launcher activity.
 */
public class OldFashionedMain extends PlayingBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		finish();
	}

	@Override
	public void resumingActions() {
		// This screen only hands over to the launcher activity: there is nothing to resume.
	}
}
