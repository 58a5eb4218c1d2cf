package com.zennerel.extension.common;

public final class R {
    public static final class xml {
        public static final int common_files_path = 0x7f100000;
        public static final int common_http_set = 0x7f100001;
    }

    public static final class style {
        public static final int CommonActivityTheme = 0x7f0e00a2;
        public static final int CommonCrashActivityTheme = 0x7f0e00a3;
        public static final int CommonDialogTheme = 0x7f0e00a4;
    }

    public static final class layout {
        public static final int common_base_webview = 0x7f0b001e;
        public static final int common_dialog_crash_report = 0x7f0b001f;
        public static final int common_dialog_loading = 0x7f0b0020;
    }

    public static final class id {
        public static final int common_exit_btn = 0x7f08007e;
        public static final int common_loading_img = 0x7f08007f;
        public static final int common_loading_tv = 0x7f080080;
        public static final int common_submit_btn = 0x7f080081;
        public static final int container_right_title_bar = 0x7f080093;
        public static final int container_top_title_bar = 0x7f080095;
        public static final int viewStub_right_title_bar = 0x7f0801e2;
        public static final int viewStub_top_title_bar = 0x7f0801e3;
        public static final int webview = 0x7f0801f8;
    }

    public static final class drawable {
        public static final int common_anim_loading = 0x7f070069;
        public static final int common_bg_rc_solid_gray_30 = 0x7f07006a;
        public static final int common_bg_rc_solid_red_30 = 0x7f07006b;
        public static final int common_bg_rc_solid_white_s1_gray_10 = 0x7f07006c;
        public static final int common_loading_1 = 0x7f07006d;
        public static final int common_loading_2 = 0x7f07006e;
        public static final int common_loading_3 = 0x7f07006f;
        public static final int common_loading_4 = 0x7f070070;
        public static final int common_loading_5 = 0x7f070071;
        public static final int common_loading_6 = 0x7f070072;
        public static final int common_loading_7 = 0x7f070073;
        public static final int common_loading_8 = 0x7f070074;
    }

    public static final class color {
        public static final int common_gray = 0x7f050029;
        public static final int common_transparent_gray = 0x7f05002a;
        public static final int common_white = 0x7f05002b;
    }
}
