package com.gi.pushlibrary;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int circleCrop = 2130771984;
        public static final int imageAspectRatio = 2130771983;
        public static final int imageAspectRatioAdjust = 2130771982;
    }
    public static final class color {
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837613;
        public static final int ic_launcher = 2130837717;
    }
    public static final class id {
        public static final int adjust_height = 2131427329;
        public static final int adjust_width = 2131427330;
        public static final int image = 2131427360;
        public static final int layout = 2131427359;
        public static final int linearLayout1 = 2131427361;
        public static final int none = 2131427331;
        public static final int progress_async_task_bar_container = 2131427488;
        public static final int text = 2131427363;
        public static final int title = 2131427362;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131492864;
    }
    public static final class layout {
        public static final int custom_notification = 2130903044;
        public static final int main = 2130903061;
        public static final int progress_async_task = 2130903063;
        public static final int progress_async_task_locked = 2130903064;
    }
    public static final class raw {
        public static final int time_zones = 2131034115;
    }
    public static final class string {
        public static final int accept = 2131099648;
        public static final int common_google_play_services_enable_button = 2131099649;
        public static final int common_google_play_services_enable_text = 2131099650;
        public static final int common_google_play_services_enable_title = 2131099651;
        public static final int common_google_play_services_install_button = 2131099652;
        public static final int common_google_play_services_install_title = 2131099654;
        public static final int common_google_play_services_notification_ticker = 2131099655;
        public static final int common_google_play_services_unknown_issue = 2131099656;
        public static final int common_google_play_services_unsupported_text = 2131099657;
        public static final int common_google_play_services_update_button = 2131099658;
        public static final int common_google_play_services_update_text = 2131099659;
        public static final int common_google_play_services_update_title = 2131099660;
        public static final int common_open_on_phone = 2131099663;
        public static final int common_signin_button_text = 2131099664;
        public static final int common_signin_button_text_long = 2131099665;
        public static final int create_calendar_message = 2131099666;
        public static final int create_calendar_title = 2131099667;
        public static final int decline = 2131099672;
        public static final int dialog_export_image_to_file_mesagge = 2131099705;
        public static final int dialog_export_image_to_file_title = 2131099706;
        public static final int hello = 2131099731;
        public static final int store_picture_message = 2131099673;
        public static final int store_picture_title = 2131099674;
    }
    public static final class style {
        public static final int NotificationText = 2131230730;
        public static final int NotificationTitle = 2131230731;
        public static final int Theme_IAPTheme = 2131230740;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130771982, 2130771983, 2130771984 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
    public static final class anim {
        public static final int hide_menu = 2130968580;
        public static final int show_menu = 2130968581;
    }
}
