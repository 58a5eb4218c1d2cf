package com.zennerel.extension.treaty;

public final class R {

    public static final class color {

        public static final int theme_brown = 2131034232;
        public static final int theme_high_light = 2131034233;
        public static final int theme_light = 2131034234;
    }

    public static final class drawable {

        public static final int treaty_close_white = 2131165416;
    }

    public static final class id {

        public static final int treaty_close_img = 2131231129;
        public static final int treaty_content_layout = 2131231130;
        public static final int treaty_web = 2131231131;
    }

    public static final class layout {

        public static final int treaty_dialog = 2131427435;
    }
}
