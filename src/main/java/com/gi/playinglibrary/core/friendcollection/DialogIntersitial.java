/*
 * Builds a dialog whose only content is an image; a tap anywhere on that image dismisses the
 * dialog and does nothing else.
 */
package com.gi.playinglibrary.core.friendcollection;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gi.playinglibrary.R;

/**
 * The interstitial shown when the friend collection closes; a tap closes it.
 */
public class DialogIntersitial extends Dialog {

	public DialogIntersitial(Context context, int theme) {
		super(context, theme);
		ImageView promo = new ImageView(context);
		// The image is always the library's icon drawable, set here rather than passed in.
		promo.setImageResource(R.drawable.icon);
		promo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(promo);
	}
}
