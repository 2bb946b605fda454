/*
 * Waits four seconds off the UI thread, initialises GingerbreadData, and then posts work to the
 * handler's thread. That work hides the splash image, runs the two GingerbreadData map steps and
 * calls Main.init.
 */
package com.gi.talkinggingerbread.threads;

import android.os.Handler;
import android.widget.ImageView;

import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.cacheo.GingerbreadData;

public class ThreadSplash extends Thread {
	
	private Handler splash;
	
	public ThreadSplash(Handler handler){
		splash = handler;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(4000);
            GingerbreadData.init();
		} catch (InterruptedException e) {
			// If the sleep is interrupted, init is skipped but the posted work still runs.
			e.printStackTrace();
		}
		
		splash.post(new Runnable() {
			@Override
			public void run() {
				ImageView layoutSplash = (ImageView)(Main.context).findViewById(R.id.imageViewSplash);
				layoutSplash.setVisibility(ImageView.GONE);
				
				GingerbreadData.escarbarEnMap();
				GingerbreadData.escarbarEnMapSonidos();
				
				Main.init();
			}
		});
	}

}
