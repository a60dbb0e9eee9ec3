package com.belmedex.library;

public final class R {
    private R() {
    }

    public static final class style {
        public static int DiaLog_FullScreen = 0x7f0f00a7;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 0x7f110003;

        private xml() {
        }
    }

    public static final class string {
        public static int admob_applicationid = 0x7f0e001b;
        public static int app_name = 0x7f0e001d;
        public static int hy_domain_url = 0x7f0e00ab;

        private string() {
        }
    }
}
