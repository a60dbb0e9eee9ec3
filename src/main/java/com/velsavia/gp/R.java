package com.velsavia.gp;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int app_banner = 2131165266;
        public static int unity_static_splash = 2131165435;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 2131492864;
        public static int app_icon_round = 2131492865;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131623965;
        public static int gcm_defaultSenderId = 2131624018;
        public static int google_api_key = 2131624019;
        public static int google_app_id = 2131624020;
        public static int google_crash_reporting_api_key = 2131624021;
        public static int google_storage_bucket = 2131624023;
        public static int project_id = 2131624290;

        private string() {
        }
    }
}
