package com.zennerel.sdk;

public final class R {

    public static final class color {

        public static final int merge_black = 2131034205;
        public static final int merge_gray = 2131034206;
        public static final int merge_white = 2131034207;
        public static final int theme_brown = 2131034232;
        public static final int theme_high_light = 2131034233;
        public static final int theme_light = 2131034234;
    }

    public static final class drawable {

        public static final int merge_bg_gradient_theme_30 = 2131165398;
        public static final int merge_bg_rc_solid_white_s1_gray_30 = 2131165399;
        public static final int merge_bg_solid_white_s1_gray_15 = 2131165400;
        public static final int merge_progress_bg_solid_white_theme_s1_gray_10 = 2131165401;
    }

    public static final class id {

        public static final int merge_cancel_btn = 2131231002;
        public static final int merge_download_progress = 2131231003;
        public static final int merge_exit_btn = 2131231004;
        public static final int merge_install_btn = 2131231005;
        public static final int merge_know_btn = 2131231006;
        public static final int merge_logout_btn = 2131231007;
        public static final int merge_message_tv = 2131231008;
        public static final int merge_submit_btn = 2131231009;
        public static final int merge_update_btn = 2131231010;
    }

    public static final class layout {

        public static final int merge_activity_update = 2131427411;
        public static final int merge_dialog_exit = 2131427412;
        public static final int merge_dialog_logout = 2131427413;
        public static final int merge_dialog_message = 2131427414;
    }
}
