package com.velsavia.common_lib;

public final class R {
    private R() {}

    public static final class id {
        public static int unitySurfaceView = 2131231148;

        private id() {}
    }

    public static final class style {
        public static int BaseUnityTheme = 2131689634;
        public static int UnityThemeSelector = 2131689762;
        public static int UnityThemeSelector_Translucent = 2131689763;

        private style() {}
    }

    public static final class string {
        public static int naver_client_id = 2131624267;
        public static int naver_client_secret = 2131624269;
        public static int naver_client_name = 2131624268;
        public static int facebook_app_id = 2131624010;
        public static int facebook_client_token = 2131624011;
		public static int fb_login_protocol_scheme = 2131624015;
        public static int hy_domain_url = 2131624107;
        public static int appstore = 2131623967;
        public static int appsf_dev_key = 2131623966;

        public static int game_view_content_description = 2131624017;

        private string() {}
    }
}
