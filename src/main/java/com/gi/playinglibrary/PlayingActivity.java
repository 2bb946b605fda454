package com.gi.playinglibrary;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gi.adslibrary.AdsManager;
import com.gi.playinglibrary.core.friendcollection.FriendCollection;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;

/**
 * The main screen of a talking character: the character, its side buttons (hidden while it
 * loads), the friend collection and purchase buttons, the ad banner and the curtain that covers a
 * change of mode. The app says what the character and the modes are.
 */
public abstract class PlayingActivity extends PlayingBaseActivity {

	private static final String FIRST_ANIMATION = "Starting";
	private static final int MAX_FPS = 12;
	private static final int CURTAIN_TIME = 400;

	protected BasicView character;
	/** The mode showing; 0 until the first one shows. */
	protected int lastUIMode;
	protected View friendCollectionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing);
		initSplashParams();
		initUIElements();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (character != null) {
			character.setPaused(true);
			character.getSoundManager().stop();
		}
	}

	/** Resumes the character, back in the first mode. */
	@Override
	public void resumingActions() {
		if (character != null) {
			character.setPaused(false);
			if (lastUIMode != 0) {
				resetUI();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitCollectionBanner(new PromoBannerDialog.AfterBanner() {
				@Override
				public void onAfterBanner() {
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The way out: the exit banner, then afterBanner. */
	public void showExitCollectionBanner(PromoBannerDialog.AfterBanner afterBanner) {
		afterBanner.onAfterBanner();
	}

	protected abstract boolean showPurchaseButton();

	/** Shows the side buttons, hidden while the character loads. */
	public void showButtonsLoading() {
		findViewById(R.id.layoutBotones).setVisibility(View.VISIBLE);
	}

	protected void initUIElements() {
		friendCollectionButton = findViewById(R.id.imageButtonFriendCollection);
		friendCollectionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendCollection.showDialog(PlayingActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
			}
		});
		findViewById(R.id.imageButtonCompra).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPremiumOffer();
			}
		});
		AdsManager.shareAdsManager().configAds(this, findViewById(R.id.adsLayoutContainer), getAdsEnabled());
		if (hasWakeLockEnabled()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/** The premium version's image; a tap on it opens the premium version in the market. */
	private void showPremiumOffer() {
		final Dialog offer = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		ImageView image = new ImageView(this);
		image.setImageResource(getResIdImagePremium());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				offer.dismiss();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUrlPremium())));
			}
		});
		offer.setContentView(image);
		offer.show();
	}

	/** Creates the character the first time and puts it on the screen, starting with "Starting". */
	protected void initializeParams() {
		if (character == null) {
			character = initCharacter(FIRST_ANIMATION, MAX_FPS, true, getDirectoryName());
			((ViewGroup) findViewById(R.id.layoutCharacter)).addView(character);
		}
	}

	protected abstract void initSplashParams();

	protected abstract void resetUI();

	protected abstract BasicView initCharacter(String firstAnimationName, int maxFps, boolean standardResolution,
			String directoryName);

	public abstract void changeUI(int newUIModeId);

	/** Covers the screen for a moment while the mode changes. */
	protected void mostrarCortinilla() {
		final View curtain = findViewById(R.id.cortinilla);
		curtain.setVisibility(View.VISIBLE);
		curtain.postDelayed(new Runnable() {
			@Override
			public void run() {
				curtain.setVisibility(View.GONE);
			}
		}, CURTAIN_TIME);
	}

	/** Enables or disables the view and everything in it. */
	protected void enableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				enableView(group.getChildAt(i), enabled);
			}
		}
	}

	protected abstract String getMarketUrl();

	protected abstract String getMarketUrlPremium();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	protected abstract String getDirectoryName();

	protected abstract boolean hasWakeLockEnabled();

	protected abstract Integer getMinAutoRecordAmplitude();

	protected abstract String getWebTabUrl();

	protected abstract Integer getDefaultDataFcID();

	protected abstract boolean hasTapTapKidTab();

	protected abstract boolean hasTalkingToysTab();

	protected abstract boolean getMarketReferencesEnabled();

	protected abstract boolean getAdsEnabled();

	protected abstract Integer getResIdImagePremium();

	protected abstract PlayingBaseSplash.Store getStore();
}
