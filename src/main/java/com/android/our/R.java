package com.android.our;

public final class R {

    public static final class layout {
        public static final int android_sdk_ad_quit = 2130968668;
        public static final int android_sdk_ad_sales = 2130968669;
        public static final int android_sdk_ad_start = 2130968670;
        public static final int android_sdk_list = 2130968671;
        public static final int android_sdk_list_item = 2130968672;
        public static final int android_sdk_list_view_pager = 2130968673;
    }

    public static final class drawable {
        public static final int android_sdk_btn_close = 2130837804;
        public static final int android_sdk_dialog_frame = 2130837805;
        public static final int android_sdk_download_bg = 2130837806;
        public static final int android_sdk_list_banner1 = 2130837807;
        public static final int android_sdk_list_banner2 = 2130837808;
        public static final int android_sdk_list_download = 2130837809;
        public static final int android_sdk_return_bg = 2130837810;
    }

    public static final class style {
        public static final int DialogStyle = 2131362135;
    }

    public static final class string {
        public static final int android_sdk_download = 2131165374;
        public static final int android_sdk_exit = 2131165375;
        public static final int android_sdk_exit_confirm = 2131165376;
        public static final int android_sdk_expired = 2131165377;
        public static final int android_sdk_guess_you_like = 2131165378;
        public static final int android_sdk_more = 2131165379;
        public static final int android_sdk_return = 2131165380;
        public static final int android_sdk_sale_left_time = 2131165381;
        public static final int app_name = 2131165269;
    }
}
