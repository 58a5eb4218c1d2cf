package org.cyvatix.extension.aliyun.phoneauth;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        /**
         * 其它登录方式
         */
        public static final int container_other = 2131230863;
        public static final int rv_phone_sign_in = 2131231062;
        public static final int rv_account_sign_in = 2131231061;
    }

    public static final class layout {
        private layout() {}
        public static final int hg6kw_aliyun_auth_other_view = 2131427362;
    }
}
