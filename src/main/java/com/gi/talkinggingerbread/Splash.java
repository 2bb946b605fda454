/*
 * Configures the launch splash: it supplies the remote config address, the store link, the data
 * directory, the archive and plist resources, and names Playing as the activity to open
 * afterwards. onCreate loads the ads configuration before the base onCreate runs, so the base
 * splash starts with it already in place. The directory name, plist resource and compressed-file
 * flag match the values Playing returns.
 */
package com.gi.talkinggingerbread;

import android.os.Bundle;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.playinglibrary.PlayingBaseSplash;

public class Splash extends PlayingBaseSplash
{
	private static final String TAG = "Splash";
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		// Runs before super.onCreate on purpose, so anything the base splash starts there already
		// sees the ads configuration.
		AdsLibBinding.loadAdsConfig( this );
		
		super.onCreate( savedInstanceState );
	}
	
	@Override	
	protected String getUrlConfigTalking() {
		return "http://config.example/Playing/Config/Gingerbread/4.0/config_gingerbread.json";
	}
	
	@Override
	protected String getMarketUrl() {
		return "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread";
	}

	@Override
	protected boolean isVideoSplashEnabled() {
		return true;
	}
	
	@Override
	protected boolean getPushEnabled() {
		return true;
	}

	@Override
	protected boolean hasCompressedFiles() {
		return true;
	}
	
	@Override
	protected boolean hasExpansionApk() {
		return false;
	}
	
	@Override
	protected String getDirectoryName() {
		// Same directory name that Playing.getDirectoryName returns.
		return ".TalkingGingerbread";
	}
	
	@Override
	protected Integer getExtensionApkVersionCode() {
		// Comes from the build configuration rather than being fixed in code.
		return BuildConfig.EXPANSION_FILE_VERSION;
	}
	
	@Override
	protected int getSplashImageResId() {
		return R.drawable.player_00000;
	}
	
	@Override
	protected int get7ZipFileRawResId() {
		return R.raw.maincomgitalkinggingerbread;
	}

	@Override
	protected Integer getPlistResId() {
		return R.raw.plist;
	}

	@Override
	protected Class<?> getTalkingMainActivity() {
		// The activity the splash opens when it is done; Playing must stay in step with the
		// directory and plist given here.
		return Playing.class;
	}

}
