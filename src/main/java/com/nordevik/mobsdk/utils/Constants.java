/*
 * Shared constants with no behavior: request codes, string keys for locally saved settings and
 * login data, integer codes for floating-view, pop-up and fragment messages, game configuration
 * keys and payment addresses. CrashHelper reads TANWAN_CRASH_LOG from here as the key for its
 * stored crash report.
 */
package com.nordevik.mobsdk.utils;

public class Constants {
    //RequestCode
    public static final int REQ_CODE_BUY = 10013;
    public static final int REQ_CODE_LOGIN = 10014;
    public static final int REQUEST_SIGN_IN_LOGIN = 10015;
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 10016;
    //本地存储相关常量
    public static final String TANWAN_LOGIN_TYPE = "tanwan_type";
    public static final String TANWAN_ACCOUNT = "tanwan_account";
    public static final String TANWAN_PASSWORD = "tanwan_password";
    public static final String TANWAN_CHECKBOX_STUTE_TEMP = "tanwan_checkbox_stute_temp";
    public static final String TANWAN_CHECKBOX_STUTE_FINAL = "tanwan_checkbox_stute_final";
    public static final String TANWAN_IS_REMEMBER_PASSWORD = "tanwan_is_remember_password";
    public static final String TANWAN_IS_AUTO_LOGIN = "tanwan_is_auto_login";
    public static final String TANWAN_PHONE_BIND = "tanwan_phone_bind";
    public static final String TANWAN_PERSONCENTER_RADIOBUTTON_NUMBER = "tanwan_personcenter_radiobutton_number";
    /**
     * Unlike the keys around it this is a path fragment with both a leading and a trailing slash,
     * so base directory + this + file name concatenates into a path without extra separators.
     */
    public static final String TANWAN_PATH = "/TanwanDownload/";
    public static final String TANWAN_SYNORDER = "tanwan_synorder";
    public static final String TANWAN_RECHARGE_NUMBER = "tanwan_recharge_number";
    public static final String TANWAN_CALLBACK = "tanwan_callback";
    public static final String TANWAN_LAST_POP_STUTE = "tanwan_last_pop_stute";
    public static final String TANWAN_LOGIN_PAGE_TIMER = "tanwan_login_page_timer";
    public static final String SYS_RANDOMID = "sys_randomid";
    public static final String TANWAN_FACEBOOK_TOKEN = "tanwan_facebook_token";
    public static final String TANWAN_FACEBOOK_UID = "tanwan_facebook_uid";
    /**
     * The constant name and the stored key differ here (the key ends in _account); saved data
     * follows the string, not the name, as it also does for TANWAN_IS_UPLOAD_SERVER and
     * TANWAN_IS_LOGIN_FIRST below.
     */
    public static final String TANWAN_IS_RESTART_SWITCH = "tanwan_is_restart_switch_account";
    public static final String TANWAN_IMAGE_LENGTH = "tanwan_image_length";
    public static final String TANWAN_IS_UPLOAD_SERVER = "tanwan_is_upload";
    public static final String TANWAN_LAST_IMG_PATH = "tanwan_last_img_path";
    public static final String TANWAN_UPLOADTYPE = "tanwan_uploadtype";
    public static final String TANWAN_FLOATVIEW_SHOW = "tanwan_floatview_show";
    public static final String TANWAN_IS_LOGIN_FIRST = "tanwan_islogin_first";
    /**
     * Key CrashHelper.saveCrashInfoString stores each crash report under; its value is upper case
     * unlike the other keys, and string keys are matched case-sensitively, so reads must use this
     * exact value.
     */
    public static final String TANWAN_CRASH_LOG = "TANWAN_CRASH_LOG";
    public static final String TANWAN_CRASH_LOG_CRASH = "crash";
    public static final String TANWAN_CRASH_LOG_EXCEPTION = "exception";
    public static final String TANWAN_CRASH_LOG_INFO = "info";
    public static final String TANWAN_FACEBOOK_TOKENFBUS = "tanwan_facebook_tokenfbus";
    public static final String TANWAN_TWITTER_UID = "tanwan_twitter_uid";
    public static final String TANWAN_TWITTER_TOKEN = "tanwan_twitter_token";
    public static final String TANWAN_TWITTER_SECRET = "tanwan_twitter_secret";
    public static final String TANWAN_GOOGLE_UID = "tanwan_google_uid";
    public static final String TANWAN_GOOGLE_EMAIL = "tanwan_google_email";
    public static final String TANWAN_GOOGLE_TOKEN = "tanwan_google_token";
    /**
     * Provider names are lower-case literals and String.equals is case-sensitive, so a provider
     * name compared against these must already be lower case to match.
     */
    public static final String FACEBOOK = "facebook";
    public static final String HUAWEI = "huawei";
    public static final String SAMSUNG = "samsung";
    public static final String GOOGLE = "google";
    public static final String NAVER = "naver";
    public static final String ONESTORE = "onestore";
    public static final String OVERSSDK_UUID = "overssdk_uuid";
    public static final String TANWAN_VISITOR_ACCOUNT = "tanwan_visitor_account";
    public static final String TANWAN_VISITOR_PASSWORD = "tanwan_visitor_password";
    public static final String TANWAN_VISITOR_UID = "tanwan_visitor_uid";
    /**
     * Four keys track visitor logins: the last login time, an all-time count, and a first time
     * plus a count for the current week.
     */
    public static final String LAST_VISITOR_LOGIN_TIME = "last_visitor_login_time";
    public static final String VISITOR_LOGIN_TOTAL_COUNT = "visitor_login_total_count";
    public static final String VISITOR_LOGIN_WEEK_FIRST_TIME = "visitor_login_week_first_time";
    public static final String VISITOR_LOGIN_WEEK_TOTAL_COUNT = "visitor_login_week_total_count";
    public static final String SHOW_BIND_NOTICE = "show_bind_notice";
    /**
     * The only negative code, so it cannot equal any of the positive message codes below.
     */
    public static final int HANDLER_ERROR = -10000;
    /**
     * Message codes are told apart only by their integer value, so codes handled by the same
     * receiver must differ; values such as 10013 to 10016 already appear in more than one constant
     * in this file, so check existing values before adding a new one.
     */
    public static final int HANDLER_POSITION_LEFT = 10013;
    public static final int HANDLER_POP_SHOW = 10020;
    public static final int HANDLER_FLOAT_SMALL = 10021;
    public static final int HANDLER_POSITION_RIGHT = 10022;
    public static final int HANDLER_POPSHOW_LEFT = 100023;
    public static final int HANDLER_FLOAT_MOVE = 10023;
    public static final int HANDLER_POPDISMISS = 10024;
    public static final int HANDLER_POP_HINT = 10025;
    public static final int HANDLER_FLOAT_CLICKDOWN = 10026;
    public static final int HANDLER_POPSHOW_RIGHT = 10003;
    public static final int HANDLER_MSGUPDATA = 10006;
    public static final int HANDLER_ATTACHTOVIEW = 10001;
    public static final int HANDLER_RUNONBACKGROUND = 10002;
    public static final int HANDLER_RUNONFOREGROUND = 10017;
    public static final int HANDLER_PERSONCENTER = 10004;
    public static final int HANDLER_MSG = 10005;
    public static final int HANDLER_GIFTPOP = 10013;
    public static final int HANDLER_DOWNLOAD = 10008;
    public static final int HANDLER_GIFT = 10007;
    public static final int HANDLER_FLOATPOSITION = 10000;
    public static final int HANDLER_AFTERGETGIFT = 10014;
    public static final int HANDLER_MSGUPDATAREFRESH = 10015;
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10016;
    public static final int HANDLER_ATTACHLEAVEVIEW = 10018;
    /**
     * The FLOATMENU group takes 10041 to 10047 and mirrors the floating-view codes above: position
     * right and left, show, hint, small, move and click down.
     */
    public static final int HANDLER_FLOATMENU_CLICKDOWN = 10047;
    public static final int HANDLER_FLOATMENUPOSITION_RIGHT = 10041;
    public static final int HANDLER_FLOATMENUPOSITION_LEFT = 10042;
    public static final int HANDLER_FLOATMENUPOP_SHOW = 10043;
    public static final int HANDLER_FLOATMENUPOP_HINT = 10044;
    public static final int HANDLER_FLOATMENU_SMALL = 10045;
    public static final int HANDLER_FLOATMENU_MOVE = 10046;
    /**
     * Fragment identifiers run consecutively from 10009 to 10012 in the order homepage, message,
     * gift, download.
     */
    public static final int FRAGMENT_HOMEPAGE = 10009;
    public static final int FRAGMENT_MSG = 10010;
    public static final int FRAGMENT_GIFT = 10011;
    public static final int FRAGMENT_DOWNLOAD = 10012;


    /**
     * Keys for game configuration: the game's name, id and key, its coin name, a coin exchange
     * rate and separate rates for individual payment channels.
     */
    public static final String GAME_NAME = "tanwan_game_name";
    public static final String GAME_COIN_EXCHANGE_RATE = "tanwan_exchange_rate";
    public static final String GAME_RATE_SHENZHOUFU = "tanwan_rate_shenzhoufu";
    public static final String GAME_COIN_NAME = "tanwan_coin_name";
    public static final String GAME_ID = "tanwan_game_id";
    public static final String GAME_KEY = "tanwan_game_key";
    public static final String GAME_RATE_JCARD = "tanwan_rate_jcard";
    public static final String GAME_RATE_ALIPAY = "tanwan_rate_alipay";
    public static final String SHOW_LOGINPAGE_LANGUAGE = "show_loginpage_language";
    public static final String SHARE_LIJI_HAOPING = "share_liji_haoping";
    //支付宝相关常量
    public final static String server_url = "https://msp.alipay.com/x.htm";
    public final static String return_url = "http://pay.gamepay.example/api_v2/sdk/rsync_alipay.php";
    /**
     * The stored string is what matters for saved data.
     */
    public final static String TANWAN_IS_THIRD_FAIL_USE_VISITOR_LOGIN="tanwan_is_third_fail_use_visitor_login";
    /**
     * Bind-notice keys hold the week of year, a count and the last shown date for that notice.
     */
    public final static String BIND_NOTICE_DIALOG_WEEK_OF_YEAR="bind_notice_dialog_week_of_year";
    public final static String BIND_NOTICE_COUNT="bind_notice_count";
    public final static String LAST_SHOW_BIND_NOTICE_DATE="last_show_bind_notice_date";
    /**
     * VIP dialog keys hold the week of year, a second-show flag, a time for the first count and a
     * last time for that dialog.
     */
    public static final String VIP_DIALOG_WEEK_OF_YEAR = "vip_dialog_week_of_year" ;
    public static final String TP_INSTALL= "tp_install";
    public final static String USER_INFO_TYPE_NON_POPMSG="user_info_type_non_popmsg";
    public static final String VIP_DIALOG_SEC_SHOW= "vip_dialog_sec_show";
    public static final String VIP_DIALOG_COUNT1_TIME = "vip_dialog_count1_time";
    public static final String VIP_DIALOG_TIME = "vip_dialog_time";
    public static final String ADMOB_TROASCACHE = "admob_troascache";
    /**
     * Unlike every other field here this one is not final, so any code can reassign it at run time
     * and readers see whatever value was last assigned.
     */
    public static String DOMAIN_INFO = "DOMAIN_INFO ";
}//end of class
