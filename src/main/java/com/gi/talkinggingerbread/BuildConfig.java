package com.gi.talkinggingerbread;

/** 
 * Automatically generated file. DO NOT MODIFY 
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.gi.talkinggingerbread";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "google";
    public final static int VERSION_CODE = 10442071;
    public final static String VERSION_NAME = "2.0.7.1";
    
    public static final Integer EXPANSION_FILE_VERSION = 0;

	public static final String URL_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread";

	
	public static final String URL_MARKET_PREMIUM = "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbreadpremium";

	
	public static final String DIRECTORY_NAME = ".TalkingGingerbread";
	
	public static final boolean VIDEO_SPLASH_ENABLED = true;
	
	public static final boolean EXPANSION_FILE = false;
	
	public static final boolean SHOW_PURCHASE = true;
	
	public static final boolean ADS_ENABLED = true;
	
	public static final boolean PUSH_ENABLED = true;
	
	public static final String URL_CONFIG = "http://config.example/Playing/Config/Gingerbread/4.0/config_gingerbread.json";
	
	public static final boolean COMPRESSED_FILES = true;
	
}
