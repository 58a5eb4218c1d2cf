package com.zennerel.extension.author;

public final class R {
    public static final class layout {
        public static final int author_activity_pre_author = 0x7f0b006f;
        public static final int author_dialog_author = 0x7f0b0070;
        public static final int author_dialog_web = 0x7f0b0073;
        public static final int author_item_devices = 0x7f0b0074;
        public static final int author_item_storage = 0x7f0b0075;
        public static final int author_layout_exit = 0x7f0b0076;
        public static final int author_layout_pre_author = 0x7f0b0077;
    }

    public static final class id {
        public static final int author_agree_btn = 0x7f08020f;
        public static final int author_channel_img = 0x7f080210;
        public static final int author_close_img = 0x7f080211;
        public static final int author_consider_btn = 0x7f080212;
        public static final int author_content_tv = 0x7f080213;
        public static final int author_disagree_btn = 0x7f080214;
        public static final int author_exit_btn = 0x7f080215;
        public static final int author_frame_layout = 0x7f080216;
        public static final int author_line_tv = 0x7f080217;
        public static final int author_title_tv = 0x7f080218;
        public static final int author_web = 0x7f080219;
        public static final int faw_content_layout = 0x7f08028c;
    }

    public static final class drawable {
        public static final int author_bg_rc_gradient_theme_30 = 0x7f0700ef;
        public static final int author_bg_rc_solid_white_s1_gray_15 = 0x7f0700f0;
        public static final int author_bg_rc_solid_white_s1_gray_30 = 0x7f0700f1;
        public static final int author_circle_rc_solid_black_s1_black_10 = 0x7f0700f2;
        public static final int author_close = 0x7f0700f3;
        public static final int author_devices = 0x7f070056;
        public static final int author_storage = 0x7f070057;
    }

    public static final class color {
        public static final int author_black = 0x7f050082;
        public static final int author_gray = 0x7f050083;
        public static final int author_transparent_black = 0x7f050084;
        public static final int author_white = 0x7f050085;
    }
}
