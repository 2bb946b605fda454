package com.gi.playinglibrary.extras.promo;

/**
 * The exit banner's contract with the screen that shows it.
 */
public class PromoBannerDialog {

	/** What runs once the exit banner is done. */
	public interface AfterBanner {
		void onAfterBanner();
	}
}
