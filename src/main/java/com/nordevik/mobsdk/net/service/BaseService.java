/*
 * Holds the SDK's server endpoints as mutable static strings, all derived from one domain. When
 * the class loads, a domain name is read from a string resource, or a built-in fallback is used,
 * and the base, log and API URLs are built from it. initApi rebuilds most API URLs from whatever
 * COMMON_URL currently holds, so code that reassigns COMMON_URL has to call it afterwards for
 * requests to follow. The class also keeps a shared URL type value and a device id lookup that may
 * run login-control initialisation first. Subclasses such as PayService inherit these fields along
 * with HttpUtility.
 */
package com.nordevik.mobsdk.net.service;

import android.text.TextUtils;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyLoginControl;
import com.nordevik.mobsdk.net.context.ApplicationContext;
import com.nordevik.mobsdk.net.net.HttpUtility;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;

public class BaseService extends HttpUtility {
    /**
     * Read once at class load from the resource named hy_domain_url. It uses the control center's
     * mContext2 when that is set and otherwise the activity from HyComUtil.getInfo(), so one of
     * them must be available before any field here is first touched.
     */
    public static String NORMAL_DOMAIN_URL = Util.getString(null == HyControlCenter.getInstance().mContext2 ?
            HyComUtil.getInfo().getActivity() : HyControlCenter.getInstance().mContext2, "hy_domain_url");
    public static String COMMON_DOMAIN_URL = "sdk-main.example";
    public static String ZA_DOMAIN_URL = "sdk-alt.example";
    public static String URLTYPE = "";
    public static String DOMAIN_URL = TextUtils.isEmpty(NORMAL_DOMAIN_URL)?COMMON_DOMAIN_URL:NORMAL_DOMAIN_URL;
    public static String HY_COMMON_URL = "https://ai." + DOMAIN_URL;
    /**
     * The log endpoints use the logs. subdomain of the same domain. They are computed only here,
     * and initApi does not rebuild them.
     */
    public static String HY_COMMON_LOG_URL = "https://logs." + DOMAIN_URL + "/t-sdk";
    public static String HY_GOOGLE_INSTALL_LOG_URL = "https://logs." + DOMAIN_URL + "/t-referrer";
    /**
     * Every API path below and in initApi is appended to COMMON_URL. Reassigning it alone leaves
     * all derived fields pointing at the old base.
     */
    public static String COMMON_URL = HY_COMMON_URL;
    public static String SDK_NEW_LOG = HY_COMMON_LOG_URL;
    public static String GOOGLE_INSTALL_LOG = HY_GOOGLE_INSTALL_LOG_URL;
    public static String HY_EXCEPTION_LOG_URL = "https://logs." + DOMAIN_URL + "/t-bug";
    public static String SDK_EXCEPTION_LOG = HY_EXCEPTION_LOG_URL;
    // 支付状态
    public static String PAY_STATUS = COMMON_URL + "/pay/state/index";
    public static String APPSFLYER_DATA_LOG = COMMON_URL + "/log/push/appsflyer";
    // 创建订单
    public static String CREATE_ORDER_URL = COMMON_URL + "/v3/pay/order/create";
    public static String CREAT_ALI_ORDER_URL = COMMON_URL + "/web/pay/app";
    public static String RESET_PWD = COMMON_URL + "/user/info/reset-password";
    public static String PAY_SELECT_URL = COMMON_URL + "/pay/other/index";
    public static String GOOGLE_PAY_URL = COMMON_URL + "/pay/notify/google";
    public static String HUAWEI_PAY_URL = COMMON_URL + "/pay/notify/huawei";
    public static String ONESTORE_PAY_URL = COMMON_URL + "/pay/notify/onestore";
    public static String INIT_URL = COMMON_URL + "/v2/user/init/android";

    public static String REGISTER_URL = COMMON_URL + "/user/auth/register";
    public static String FAST_REGISTER_URL = COMMON_URL + "/user/auth/fast-register";
    public static String USER_LOGIN_URL = COMMON_URL + "/user/auth/login";
    public static String USER_LOGOUT_URL = COMMON_URL + "/user/auth/logout";
    public static String USER_DESTROY_ACCOUNT_URL = COMMON_URL + "/user/auth/cancel";
    public static String THIRD_LOGIN_URL = COMMON_URL + "/user/auth/ext-login";

    public static String USER_INFO_URL = COMMON_URL + "/user/info/index";
    public static String UPDATE_ACCOUNT_URL = COMMON_URL + "/user/info/update-account";
    public static String UPDATE_PWD_URL = COMMON_URL + "/user/info/update-password";
    public static String BINDPHONE_CODE_URL = COMMON_URL + "/user/info/bind-phone-code";
    public static String BIND_PHONE_URL = COMMON_URL + "/user/info/bind-phone";
    public static String BIND_EMAIL_CODE_URL = COMMON_URL + "/user/info/bind-email-code";
    public static String BIND_EMAIL_URL = COMMON_URL + "/user/info/bind-email";

    public static String UNBIND_PHONE_CODE_URL = COMMON_URL + "/user/info/unbind-phone-code";
    public static String UNBIND_PHONE_URL = COMMON_URL + "/user/info/unbind-phone";
    public static String UNBIND_EMAIL_CODE_URL = COMMON_URL + "/user/info/unbind-email-code";
    public static String UNBIND_EMAIL_URL = COMMON_URL + "/user/info/unbind-email";

    public static String RESET_PHONE_CODE_URL = COMMON_URL + "/user/info/reset-phone-code";
    public static String RESET_CHECK_PHONE_CODE_URL = COMMON_URL + "/user/info/reset-check-phone-code";


    public static String RESET_EMAIL_CODE_URL = COMMON_URL + "/user/info/reset-email-code";
    public static String RESET_CHECK_EMAIL_CODE = COMMON_URL + "/user/info/reset-check-email-code";

    public static String SERVICE_EMAIL = COMMON_URL + "/client/help/email";
    public static String THIRD_ACCOUNT_BIND_LOGIN = COMMON_URL + "/user/auth/ext-upgrade";
    public static String UPGRADE_TIPS = COMMON_URL + "/user/info/upgrade-tips";
    public static String UNREAD_MESSAGE = COMMON_URL + "/client/issue/unread";
    public static String URL_GFFQ = COMMON_URL + "/web/pay/selected";

    /**
     * backHost refers to the same array object as twBackHost, which starts empty, so a change to
     * either array's elements shows through both names.
     */
    public static String[] twBackHost = new String[]{};
    public static String[] backHost = twBackHost;

    public static String GOOGLE_PRE_REG_URL = COMMON_URL + "/pay/notify/google-promo";
    public static String REQUEST_COMMENT_DIALOG = COMMON_URL + "/gift/favourable/index";
    public static String SUBMIT_COMMENT = COMMON_URL + "/gift/favourable/click";
    public static String ORDER_QUERY = COMMON_URL + "/pay/order-query/index";
    public static String GIFT_BIND = COMMON_URL + "/gift/index/send";
    public static String DELETE_ACCOUNT = COMMON_URL + "/user/auth/cancel";
    public static String URL_MSG_LIST = COMMON_URL + "/user/message/list";
    public static String URL_MSG_READ = COMMON_URL + "/user/message/read";
    public static String URL_MSG_DELETE = COMMON_URL + "/user/message/delete";
    public static String URL_CHANNEL_INFO = COMMON_URL + "/pay/order/pm";
    public static String URL_INFO_FQGUIDE = COMMON_URL + "/v3/user/info/guide";


    /**
     * Re-derives most API URLs by appending each path to the current COMMON_URL, in the same form
     * as the field initialisers. CREAT_ALI_ORDER_URL, USER_DESTROY_ACCOUNT_URL, URL_GFFQ,
     * URL_INFO_FQGUIDE and the log URLs are not reassigned here, so they keep their class-load
     * values.
     */
    public static void initApi() {

        PAY_STATUS = COMMON_URL + "/pay/state/index";
        APPSFLYER_DATA_LOG = COMMON_URL + "/log/push/appsflyer";
        CREATE_ORDER_URL = COMMON_URL + "/v3/pay/order/create";
        PAY_SELECT_URL = COMMON_URL + "/pay/other/index";
        GOOGLE_PAY_URL = COMMON_URL + "/pay/notify/google";
        ONESTORE_PAY_URL = COMMON_URL + "/pay/notify/onestore";
        HUAWEI_PAY_URL = COMMON_URL + "/pay/notify/huawei";
        INIT_URL = COMMON_URL + "/v2/user/init/android";

        REGISTER_URL = COMMON_URL + "/user/auth/register";
        FAST_REGISTER_URL = COMMON_URL + "/user/auth/fast-register";
        USER_LOGIN_URL = COMMON_URL + "/user/auth/login";
        USER_LOGOUT_URL = COMMON_URL + "/user/auth/logout";
        THIRD_LOGIN_URL = COMMON_URL + "/user/auth/ext-login";

        USER_INFO_URL = COMMON_URL + "/user/info/index";
        UPDATE_ACCOUNT_URL = COMMON_URL + "/user/info/update-account";
        UPDATE_PWD_URL = COMMON_URL + "/user/info/update-password";
        BINDPHONE_CODE_URL = COMMON_URL + "/user/info/bind-phone-code";
        BIND_PHONE_URL = COMMON_URL + "/user/info/bind-phone";
        BIND_EMAIL_CODE_URL = COMMON_URL + "/user/info/bind-email-code";
        BIND_EMAIL_URL = COMMON_URL + "/user/info/bind-email";

        UNBIND_PHONE_CODE_URL = COMMON_URL + "/user/info/unbind-phone-code";
        UNBIND_PHONE_URL = COMMON_URL + "/user/info/unbind-phone";
        UNBIND_EMAIL_CODE_URL = COMMON_URL + "/user/info/unbind-email-code";
        UNBIND_EMAIL_URL = COMMON_URL + "/user/info/unbind-email";

        RESET_PHONE_CODE_URL = COMMON_URL + "/user/info/reset-phone-code";
        RESET_CHECK_PHONE_CODE_URL = COMMON_URL + "/user/info/reset-check-phone-code";

        RESET_EMAIL_CODE_URL = COMMON_URL + "/user/info/reset-email-code";
        RESET_CHECK_EMAIL_CODE = COMMON_URL + "/user/info/reset-check-email-code";

        RESET_PWD = COMMON_URL + "/user/info/reset-password";
        SERVICE_EMAIL = COMMON_URL + "/client/help/email";
        THIRD_ACCOUNT_BIND_LOGIN = COMMON_URL + "/user/auth/ext-upgrade";
        UPGRADE_TIPS = COMMON_URL + "/user/info/upgrade-tips";
        UNREAD_MESSAGE = COMMON_URL + "/client/issue/unread";

        GOOGLE_PRE_REG_URL = COMMON_URL + "/pay/notify/google-promo";

        REQUEST_COMMENT_DIALOG = COMMON_URL + "/gift/favourable/index";
        SUBMIT_COMMENT = COMMON_URL + "/gift/favourable/click";

        ORDER_QUERY = COMMON_URL + "/pay/order-query/index";
        GIFT_BIND = COMMON_URL + "/gift/index/send";

        DELETE_ACCOUNT = COMMON_URL + "/user/auth/cancel";


        URL_MSG_DELETE = COMMON_URL + "/user/message/delete";

        URL_MSG_READ = COMMON_URL + "/user/message/read";

        URL_MSG_LIST = COMMON_URL + "/user/message/list";
        URL_CHANNEL_INFO = COMMON_URL + "/pay/order/pm";


    }


    /**
     * Stores the value in the static URLTYPE, which every service shares. No URL is changed by
     * this call.
     */
    public static void setUrlType(String url_type) {

        URLTYPE = url_type;

    }

    /**
     * Returns the UDID held by the shared ApplicationContext, with lazy initialisation.
     */
    public static String encryptUDID() {

        // Login-control initialisation runs only when the UDID is empty and an activity is
        // available. Otherwise the current value, possibly empty, is returned unchanged.
        if(TextUtils.isEmpty(ApplicationContext.shareContext().UDID) && HyComUtil.getInfo()!=null && HyComUtil.getInfo().getActivity()!=null)
        HyLoginControl.getInstance().init(HyComUtil.getInfo().getActivity());
        return ApplicationContext.shareContext().UDID;
    }
}
