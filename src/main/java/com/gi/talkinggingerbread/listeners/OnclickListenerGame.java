/*
 * Shows a short "Coming soon" toast on Main's context on each click.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;
import android.widget.Toast;

import com.gi.talkinggingerbread.Main;

public class OnclickListenerGame implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		String text = "Coming soon";
		Toast toast = Toast.makeText(Main.context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

}
