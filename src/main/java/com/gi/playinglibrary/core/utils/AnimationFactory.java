package com.gi.playinglibrary.core.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Numbered animations that take a view off the screen (1 to 5) or bring it back (6 to 10): 1 and 6
 * to and from the left, 2 and 7 the right, 3 and 8 the top, 4 and 9 the bottom, 5 and 10 the
 * bottom, twice as far.
 */
public class AnimationFactory {

	private static final int DURATION = 400;
	private static final float[] DX = { -1, 1, 0, 0, 0 };
	private static final float[] DY = { 0, 0, -1, 1, 2 };

	public static void startAnimation(View view, int number) {
		startAnimation(view, number, false);
	}

	/**
	 * @param fade whether the view also fades out as it leaves, or in as it comes
	 */
	public static void startAnimation(final View view, int number, boolean fade) {
		final boolean leaving = number <= 5;
		int d = (number - 1) % 5;
		float dx = leaving ? 0 : DX[d];
		float dy = leaving ? 0 : DY[d];
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, DX[d] - dx,
				Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, DY[d] - dy));
		if (fade) {
			set.addAnimation(leaving ? new AlphaAnimation(1, 0) : new AlphaAnimation(0, 1));
		}
		set.setDuration(DURATION);
		// A view comes back visible from the start; one that leaves is hidden when it is gone.
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Nothing to do until it ends.
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (leaving) {
					view.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Played once.
			}
		});
		view.startAnimation(set);
	}
}
