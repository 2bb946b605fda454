package com.gi.remoteconfig;

public final class R {
	public static final class string {

		public static final int rate_app_dialog_title = 0x7f06009b;
		public static final int rate_app_dialog_message = 0x7f06009a;
		public static final int rate_app_dialog_neutral_button = 0x7f06002a;
		public static final int rate_app_dialog_negative_button = 0x7f060029;
		public static final int rate_app_dialog_positive_button = 0x7f06002b;	
	}
	public static final class layout {
		public static final int main = 0x7f030015;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200d5;
	}
}
