/*
 * Shows a full-screen grid of related apps loaded from a remote JSON feed, styles each cell by the
 * app's status string and installed flag, and turns taps into launch, store, video or share
 * intents. showDialog starts the activity only when a connection exists. onCreate runs
 * FriendCollectionAsyncTask, whose onPostExecute fills the grid through FriendCollectionAdapter,
 * wires the btFacebook button, reads this app's interstitial chance and slides the panel in.
 * Closing always goes through closeActions, which either shows a DialogIntersitial or slides the
 * panel out, and finishes the activity only when that ends. The static showed flag and
 * thisActivity are shared with static callers.
 */
package com.gi.playinglibrary.core.friendcollection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.gi.playinglibrary.PlayingBaseActivity;
import com.gi.playinglibrary.R;
import com.gi.playinglibrary.core.utils.DrawableManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FriendCollection extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * Matched against AppStatus.getStatus() with String.equals, so these compare by string content
	 * even though they are typed as Object.
	 */
	private final static Object STATUS_PUBLISHED = "published";
	private final static Object STATUS_NOT_PUBLISHED = "not_published";
	private String appActual;
	/**
	 * Static so isShowed() works without an instance: false from onCreate, true once onResume
	 * runs, and false again when the interstitial is dismissed or the slide-out ends.
	 */
	private static boolean showed;
	/**
	 * Chance, in percent, of showing the interstitial on close; stays null, which means never,
	 * until onPostExecute finds this app's own entry with a non-empty value.
	 */
	private Integer percentage;
	/**
	 * Set in onCreate and read by the static getInstalledApps, so that method needs some instance
	 * to have been created first.
	 */
	private static Activity thisActivity;
	/**
	 * Static and created only on the first onCreate, so every later instance reuses the same
	 * manager.
	 */
	private static DrawableManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_friend_collection);

		FriendCollection.showed = false;
		thisActivity = this;
		if (manager == null)
			manager = new DrawableManager();

		// Loading runs off the main thread; until onPostExecute the grid is empty and percentage
		// is null, so an early close never shows the interstitial.
		new FriendCollectionAsyncTask().execute();

		ImageView imgCerrar = (ImageView) findViewById(R.id.imgCerrar);
		imgCerrar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActions();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showed = true;
	}

	@Override
	public void onBackPressed() {
		closeActions();
	}

	/**
	 * Back and the close icon both end here; the activity is not finished directly but from the
	 * dialog's dismiss or the animation's end.
	 */
	private void closeActions() {
		boolean intersitialShowed = false;
		Random rnd = new Random();

		// With no percentage the interstitial is skipped and the slide-out always runs.
		if (percentage == null)
			intersitialShowed = false;
		else {
			// nextInt(100) yields 0..99, so a percentage of 30 matches 30 values (0..29). A
			// percentage of 0 never matches, and 100 or more always matches.
			if (rnd.nextInt(100) < this.percentage) {
				DialogIntersitial intersitial = new DialogIntersitial(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				intersitial.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						FriendCollection.showed = false;
						// Finishing on dismiss keeps the activity alive under the interstitial
						// until the user closes it.
						FriendCollection.this.finish();
					}
				});
				intersitial.show();
				intersitialShowed = true;
			} else
				intersitialShowed = false;
		}

		if (!intersitialShowed) {
			// Moves the panel from its place down by its own full height (Y goes from 0 to 1
			// relative to self) over 500 ms; onAnimationEnd then finishes the activity.
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f);
			animation.setDuration(500);
			animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					FriendCollection.showed = false;
					FriendCollection.this.finish();
				}
			});

			LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutFriendCollection);
			layout.startAnimation(animation);
		}
	}

	/**
	 * Reports the static flag, so it reflects the most recent instance's state.
	 */
	public static boolean isShowed() {
		return showed;
	}

	// FUNCION DE INSTALLED APPS
	public static ArrayList<PackageExplorer> getInstalledApps(boolean getSysPackages) {
		// With getSysPackages false, packages whose versionName is null are dropped; only each
		// package name is copied into a PackageExplorer.
		ArrayList<PackageExplorer> res = new ArrayList<PackageExplorer>();
		List<PackageInfo> packs = thisActivity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((!getSysPackages) && (p.versionName == null)) {
				continue;
			}
			PackageExplorer newInfo = new PackageExplorer();
			newInfo.pname = p.packageName;
			res.add(newInfo);
		}
		return res;
	}

	/**
	 * The theme argument is not used; without a connection nothing is started and the caller is
	 * not told.
	 */
	public static void showDialog(Context context, int theme) {
		if (PlayingBaseActivity.thereIsConnection(context)) {
			Intent intent = new Intent(context, FriendCollection.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Shares the parser's cache, so the first call does the network read on the calling thread and
	 * later loads by the activity reuse it.
	 */
	public static FriendCollectionData init() {
		return FriendCollectionParser.getData();
	}

	/**
	 * Adapter over a fixed list of apps; every visual part of a cell and each of its listeners is
	 * chosen per bind from the app's status and installed flag.
	 */
	public class FriendCollectionAdapter extends BaseAdapter {
		private List<AppStatus> apps;

		public FriendCollectionAdapter(List<AppStatus> apps) {
			this.apps = apps;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (this.apps != null)
				count = this.apps.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			AppStatus result = null;
			// A null list or an out-of-range position gives an empty AppStatus instead of
			// throwing.
			if (this.apps != null && this.apps.size() > position)
				result = this.apps.get(position);
			else
				result = new AppStatus();

			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			int btBackgroundRes;
			int shareResource;
			int backgroundRate;
			int imgIconResource;
			FriendCollectionWrapper wrapper;
			// Recycling: the wrapper lives in the row's tag, so each child view is looked up at
			// most once per row.
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.friend_collection_cell, parent, false);
				wrapper = new FriendCollectionWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (FriendCollectionWrapper) row.getTag();
			}

			AppStatus app = (AppStatus) getItem(position);

			btBackgroundRes = backgroudResource(app);
			shareResource = shareResource(app);
			backgroundRate = rateResource(app);
			imgIconResource = imgIconResource(app);

			String talkingName = app.getName();

			if (btBackgroundRes > 0)
				row.setBackgroundResource(btBackgroundRes);

			manager.fetchDrawableOnThread(app.getImageUrl(),
					wrapper.getImageTalking());

			wrapper.getTextViewTalkingName().setText(talkingName);

			// Recycled rows may carry another app's badge, so the background, its listener and
			// txtRate are cleared when no resource applies. txtRate is visible only for installed apps.
			if (backgroundRate > 0) {
				wrapper.getLinearRateFree().setBackgroundResource(backgroundRate);
				wrapper.getLinearRateFree().setOnClickListener(new RateFreeListener(app));

				TextView text = (TextView) wrapper.getLinearRateFree().findViewById(R.id.txtRate);
				if (app.isInstalled())
					text.setVisibility(View.VISIBLE);
				else
					text.setVisibility(View.GONE);

			}else {
				wrapper.getLinearRateFree().setBackgroundDrawable(null);
				wrapper.getLinearRateFree().setOnClickListener(null);
				wrapper.getLinearRateFree().findViewById(R.id.txtRate).setVisibility(View.GONE);
			}

			// As with the rate badge, the share image and its listener are cleared when neither
			// sharing nor a video applies.
			if (shareResource > 0) {
				wrapper.getImageShareVideo().setImageResource(shareResource);
				wrapper.getImageShareVideo().setOnClickListener(new SocialShare(app));
			}else {
				wrapper.getImageShareVideo().setImageDrawable(null);
				wrapper.getImageShareVideo().setOnClickListener(null);
			}

			// The icon resource is 0 for a published app that is not installed or for any other
			// status; setImageResource(0) leaves the icon empty.
			wrapper.getImageIcon().setImageResource(imgIconResource);

			// Rebuilt on every bind so a recycled row's listener always holds the app it now
			// shows.
			row.setOnClickListener(new FriendCollectionListener(app));

			return (row);
		}

		/**
		 * Checked mark for installed published apps, coming-soon for not_published, otherwise 0.
		 */
		private int imgIconResource(AppStatus app) {
			int res = 0;
			if (app != null) {
				String status = app.getStatus();
				if (status != null) {
					if (status.equals(STATUS_PUBLISHED)) {
						if (app.isInstalled())
							res = R.drawable.fc_bt_checked;
					} else if (status.equals(STATUS_NOT_PUBLISHED))
						res = R.drawable.fc_comingsoon;
				}
			}
			return res;
		}

		/**
		 * Green for installed published, purple for not_published, yellow for
		 * published-not-installed and any other status; 0 only for a null app or null status.
		 */
		private int backgroudResource(AppStatus app) {
			int res = 0;
			if (app != null) {
				String status = app.getStatus();
				if (status != null) {
					if (status.equals(STATUS_PUBLISHED)) {
						if (app.isInstalled())
							res = R.drawable.fc_rounded_green;
						else
							res = R.drawable.fc_rounded_yellow;
					} else if (status.equals(STATUS_NOT_PUBLISHED))
						res = R.drawable.fc_rounded_purple;
					else
						res = R.drawable.fc_rounded_yellow;
				}
			}
			return res;
		}
		
		/**
		 * Mirrors SocialShare.onClick: installed apps get the send-to-friend image, others get the
		 * video image only when a non-empty video URL exists, otherwise 0.
		 */
		private int shareResource(AppStatus app){
			int res = 0;
			
			if (app.isInstalled())
				res = R.drawable.fc_bt_send_friend;
			else {
				String videoUrl = app.getVideoUrl();
				if (videoUrl != null && videoUrl.length() > 0)
					res = R.drawable.fc_btn_youtube;
			}
			
			return res;
		}
		
		/**
		 * Installed apps get the rated badge; others get the free badge only when free is exactly
		 * "true" (case-sensitive), otherwise 0.
		 */
		private int rateResource(AppStatus app){
			int res = 0;
			
			if (app.isInstalled())
				res = R.drawable.fc_btn_rated;
			else {
				if (app.getFree().equals("true"))
					res = R.drawable.fc_btn_free;
			}
			
			return res;
		}
	}

	/**
	 * Bound to one row view for its whole life; each getter finds its child view on first call and
	 * caches it.
	 */
	public class FriendCollectionWrapper {
		private View base;

		private ImageView imgTalking = null;
		private ImageView imgIcon = null;
		private ImageView imgShareVideo = null;
		private LinearLayout linearRateFree = null;
		private TextView txtTalkingName = null;

		public FriendCollectionWrapper(View base) {
			this.base = base;
		}

		public ImageView getImageTalking() {
			if (this.imgTalking == null)
				this.imgTalking = (ImageView) base.findViewById(R.id.imgTalking);

			return this.imgTalking;
		}

		public ImageView getImageIcon() {
			if (this.imgIcon == null)
				this.imgIcon = (ImageView) base.findViewById(R.id.imgIcon);

			return this.imgIcon;
		}

		public ImageView getImageShareVideo() {
			if (this.imgShareVideo == null)
				this.imgShareVideo = (ImageView) base.findViewById(R.id.imgShareVideo);

			return this.imgShareVideo;
		}

		public LinearLayout getLinearRateFree() {
			if (this.linearRateFree == null)
				this.linearRateFree = (LinearLayout) base.findViewById(R.id.linearRateFree);

			return this.linearRateFree;
		}

		public TextView getTextViewTalkingName() {
			if (this.txtTalkingName == null)
				this.txtTalkingName = (TextView) base.findViewById(R.id.txtTalkingName);

			return this.txtTalkingName;
		}

	}

	public class FriendCollectionAsyncTask extends AsyncTask<Void, Void, FriendCollectionData> {
		@Override
		protected FriendCollectionData doInBackground(Void... paramsVoid) {
			// May block on the network the first time the parser is called in the process.
			return FriendCollectionParser.getData();
		}

		@Override
		protected void onPostExecute(FriendCollectionData friendData) {
			// Runs on the main thread, so the views can be touched here.
			GridView grid = (GridView) findViewById(R.id.gridViewFC);
			Button btFacebook = (Button) findViewById(R.id.btFacebook);
			if (friendData != null){
				List<AppStatus> appList = new ArrayList<AppStatus>();
				// Copied so the adapter's list is separate from the list held in the parser's
				// cache.
				appList.addAll(friendData.getApps());
				
				grid.setAdapter(new FriendCollectionAdapter(appList));

				btFacebook.setOnClickListener(new FacebookListener(friendData.getFacebookUrl()));
				
				appActual = getPackageName();
				
				// Looks for this app's own entry by package name; only the first match counts. A
				// non-numeric percentage makes Integer.valueOf throw NumberFormatException.
				for (AppStatus st : appList) {
					if (appActual.equals(st.getPackageName())) {
						String pc = st.getIntersitialPercentage();
						if (pc != null && pc.length() > 0)
							percentage = Integer.valueOf(pc);

						break;
					}
				}
			}

			// Slides the panel up from one own height below into place; this runs even when no
			// data arrived, so the panel can appear empty.
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);
			animation.setDuration(500);
			animation.setInterpolator(FriendCollection.this, android.R.anim.accelerate_decelerate_interpolator);

			LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutFriendCollection);
			layout.startAnimation(animation);
		}
	}

	/**
	 * Click handler for a cell's share/video image; what it does depends on the app's installed
	 * flag at click time.
	 */
	public class SocialShare implements View.OnClickListener {

		private AppStatus app;

		public SocialShare(AppStatus app) {
			this.app = app;
		}

		@Override
		public void onClick(View v) {
			// Uninstalled app with a video: opens the video URL with ACTION_VIEW and returns.
			if (app != null && !app.isInstalled()) {
				String videoUrl = app.getVideoUrl();
				if (videoUrl != null && videoUrl.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
					startActivity(intent);
					return;
				}
			}

			// Installed app: shares the store URL plus the tell_a_friend text, with the name as
			// subject, through a chooser; nothing happens if the store URL or name is null.
			if (app != null && app.isInstalled()) {
				String marketUrl = app.getMarketUrl();
				if (marketUrl != null) {
					String appName = app.getName();
					if (appName != null) {
						String texto = marketUrl + "\n" + getString(R.string.tell_a_friend) + "\n";
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, appName);
						intent.putExtra(Intent.EXTRA_TEXT, texto);
						intent.setType("text/plain");
						startActivityForResult(Intent.createChooser(intent, getString(R.string.share)), 1);
					}
				}
			}
		}
	}

	/**
	 * Click handler for a whole cell.
	 */
	public class FriendCollectionListener implements View.OnClickListener {

		private AppStatus app;

		public FriendCollectionListener(AppStatus app) {
			this.app = app;
		}

		@Override
		public void onClick(View v) {
			
			if (app != null && app.isInstalled()) {
				String appPackage = app.getPackageName();
				String thisPackage = FriendCollection.this.getPackageName();
				// The app's own entry closes this screen instead of relaunching; any other
				// installed app is started by the component package plus ".Main", for example
				// "a.b" becomes "a.b.Main".
				if (!appPackage.equals(thisPackage)) {
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + "." + "Main"));
					startActivity(intent);
				} else {
					closeActions();
				}
			} else if (app != null) {
				String marketUrl = app.getMarketUrl();
				if (marketUrl != null && marketUrl.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Used for both the rated and the free badge; either one opens the store URL if non-empty.
	 */
	public class RateFreeListener implements View.OnClickListener {

		private AppStatus app;

		public RateFreeListener(AppStatus app) {
			this.app = app;
		}

		@Override
		public void onClick(View v) {
			if (app != null) {
				String marketUrl = app.getMarketUrl();
				if (marketUrl != null && marketUrl.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
					startActivity(intent);
				}
			}
		}
	}

	public class FacebookListener implements View.OnClickListener {

		private String facebookUrl;

		public FacebookListener(String facebookUrl) {
			this.facebookUrl = facebookUrl;
		}

		@Override
		public void onClick(View v) {
			// A null or empty URL makes the button do nothing.
			if (this.facebookUrl != null && this.facebookUrl.length() > 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
				startActivity(intent);
			}
		}
	}

	/**
	 * Required by AdWhirlLayout.AdWhirlInterface; intentionally empty.
	 */
	@Override
	public void adWhirlGeneric() {

	}
}
