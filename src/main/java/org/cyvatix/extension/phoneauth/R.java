package org.cyvatix.extension.phoneauth;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        // 分割线
        public static final int hg6kw_line_gray = 2131165347;

        // 对话框背景
        public static final int hg6kw_dialog_bg = 2131165336;

        // 手机号登录icon
        public static final int hg6kw_icon_phone = 2131165345;

        // 账号登录icon
        public static final int hg6kw_icon_account = 2131165344;

        public static final int hg6kw_bg_rc_yellow_20 = 2131165320;
    }
}
