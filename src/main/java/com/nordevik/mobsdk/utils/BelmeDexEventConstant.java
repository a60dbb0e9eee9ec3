/*
 * Defines the fixed string keys the SDK reports for each stage it tracks: initialization,
 * authorization, session, two parallel sets of rewarded-ad keys, payment and orders, login-page
 * heartbeats, exceptions, install, and the login, register, bind and switch-account screens. The
 * class holds only public static final String fields, with no methods or state, so callers pass a
 * field wherever an event key is expected. Most values are lowercase snake case, but several keep
 * camelCase parts such as loginBtn or registerPage, so anything matching them must compare
 * case-sensitively.
 */
package com.nordevik.mobsdk.utils;

/**
 * Every field is a compile-time constant, so the Java compiler copies each string into every class
 * that reads it. A changed value here only takes effect in callers that are recompiled.
 */
public class BelmeDexEventConstant {

    //初始化相关数据
    public static final String SDK_INIT_FAIL = "sdk_init_fail";//初始化失败
    public static final String SDK_INIT_SUCCESS = "sdk_init_success";//初始化成功
    public static final String SDK_INIT_START = "sdk_init_start";//开始初始化
    public static final String SDK_INIT_USE = "sdk_init_use";//初始化耗时
    // auth
    public static final String SDK_AUTHORIZE_FAIL = "sdk_authorize_fail";
    /**
     * Authorization is reported only as an outcome pair; unlike init and order creation, it has no
     * separate start key.
     */
    public static final String SDK_AUTHORIZE_SUCCESS = "sdk_authorize_success";
    // session
    public static final String SDK_SESSION_START = "sdk_session_start";
    // register
    public static final String SDK_REGISTER_AT_SUCCESS = "sdk_register_at_success";

    // 游戏内广告按钮点击
    public static final String GAME_AD_BTN_CLICK = "game_ad_btn_click";
    // 激励广告加载成功
    public static final String SDK_AD_LOAD_SUCCESS = "sdk_ad_load_success";
    // 激励广告加载失败
    public static final String SDK_AD_LOAD_FAIL = "sdk_ad_load_fail";
    // 看完激励广告
    public static final String SDK_AD_WATCH_COMPLETE = "sdk_ad_watch_complete";
    // 激励广告展示成功
    public static final String SDK_AD_SHOW_SUCCESS = "sdk_ad_show_success";
    // 激励广告展示失败
    public static final String SDK_AD_SHOW_FAIL = "sdk_ad_show_fail";
    // 激励广告初始化成功
    public static final String SDK_AD_INIT_SUCCESS = "sdk_ad_init_success";
    // 激励广告初始化失败
    public static final String SDK_AD_INIT_FAIL = "sdk_ad_init_fail";

    // 海外激励广告加载成功
    public static final String SDK_HWAD_LOAD_SUCCESS = "sdk_hwad_load_success";
    // 海外激励广告加载失败
    public static final String SDK_HWAD_LOAD_FAIL = "sdk_hwad_load_fail";
    // 海外看完激励广告
    public static final String SDK_HWAD_WATCH_COMPLETE = "sdk_hwad_watch_complete";
    // 海外激励广告展示成功
    public static final String SDK_HWAD_SHOW_SUCCESS = "sdk_hwad_show_success";
    // 海外激励广告展示失败
    public static final String SDK_HWAD_SHOW_FAIL = "sdk_hwad_show_fail";
    // 海外激励广告初始化成功
    public static final String SDK_HWAD_INIT_SUCCESS = "sdk_hwad_init_success";
    // 海外激励广告初始化失败
    public static final String SDK_HWAD_INIT_FAIL = "sdk_hwad_init_fail";

    // 购买、退款、支付
    public static final String PURCHASE = "purchase";

    // sdk online
    public static final String SDK_LOGIN_PAGE_HEART_FRONT = "sdk_login_page_heart_front";  //sdk登录页面心跳前台
    /**
     * The front and behind heartbeats are distinct keys. The combined key below has no "heart" in
     * its value, so a filter on that substring would miss it.
     */
    public static final String SDK_LOGIN_PAGE_HEART_BEHIND = "sdk_login_page_heart_behind";  //sdk登录页面心跳后台
    public static final String SDK_LOGIN_PAGE_BEHIND = "sdk_login_page_behind";  //sdk登录页面心跳（前台+后台）
    // sdk exception
    public static final String SDK_EVENT_EXCEPTION = "sdk_event_exception"; //异常捕获
    // sdk repair
    public static final String SDK_EVENT_BUDAN_INFO = "sdk_event_budan_info";  //补单信息
    // 安装
    public static final String SDK_INSTALL = "sdk_install"; //安装

    // sdk支付部分
    public static final String SDK_PAY_CANCEL = "sdk_pay_cancel";//支付取消
    /**
     * Cancel, success and fail are three separate values, so a cancelled payment can be counted
     * apart from a failed one.
     */
    public static final String SDK_PAY_SUCCESS = "sdk_pay_success";//支付成功
    public static final String SDK_PAY_FAIL = "sdk_pay_fail";//支付失败
    public static final String SDK_QUERY_PURCHASE_FAIL = "sdk_query_qurchase_fail";//商店内查询购买过的商品失败
    /**
     * The send-product success and fail keys form a pair, as do the create-order keys further
     * down. Each outcome has its own string rather than sharing one key with a status field.
     */
    public static final String SDK_PAY_SEND_PRODUCT_SUCCESS = "sdk_pay_send_product_success";//向服务商查询商品成功
    public static final String SDK_PAY_SEND_PRODUCT_FAIL = "sdk_pay_send_product_fail";//向服务商查询商品失败
    public static final String SDK_PRODUCTS_FAIL = "sdk_products_fail";//获取商品列表失败
    public static final String SDK_PAY_USE_PORT = "sdk_pay_use_port";//付款使用的渠道
    /**
     * Order creation has this start key plus the success and fail keys that follow, so three
     * separate strings describe one order attempt.
     */
    public static final String SDK_PAY_CREATE_ORDER = "sdk_pay_create_order";//创建订单
    public static final String SDK_PAY_CREATE_ORDER_SUCCESS = "sdk_pay_create_order_success";//创建订单成功
    public static final String SDK_PAY_CREATE_ORDER_FAIL = "sdk_pay_create_order_fail";//创建订单失败

    // sdk新版界面登录
    public static final String SDK_CLICK_LOGINBTN = "sdk_click_loginBtn";  //点击“登录”按钮
    /**
     * Each third-party login button has its own key, built from a short provider tag (fb, gg, twi,
     * tr, ds). The same tags reappear in the register and switch keys.
     */
    public static final String SDK_CLICK_FB_LOGINBTN = "sdk_click_fb_loginBtn";  //点击“Facebook登录”按钮
    public static final String SDK_CLICK_GG_LOGINBTN = "sdk_click_gg_loginBtn";  //点击“Google登录”按钮
    public static final String SDK_CLICK_TWI_LOGINBTN = "sdk_click_twi_loginBtn";  //点击“X登录”按钮
    public static final String SDK_CLICK_TR_LOGINBTN = "sdk_click_tr_loginBtn";  //点击“Telegram登录”按钮
    public static final String SDK_CLICK_DS_LOGINBTN = "sdk_click_ds_loginBtn";  //点击“Discord登录”按钮
    public static final String SDK_CLICK_REGISTERBTN = "sdk_click_registerBtn";  //点击“注册”按钮
    /**
     * Switch-button keys exist only for fb, gg and tr; there is no twi or ds switch key.
     */
    public static final String SDK_CLICK_FB_SWITCHBTN = "sdk_click_fb_switchBtn";  //点击“FB切换”按钮
    public static final String SDK_CLICK_GG_SWITCHBTN = "sdk_click_gg_switchBtn";  //点击“GG切换”按钮
    public static final String SDK_CLICK_TR_SWITCHBTN = "sdk_click_tr_switchBtn";  //点击“TR切换”按钮
    public static final String SDK_SHOW_LOGINPAGE = "sdk_show_loginPage";  //展示“登录”页面
    public static final String SDK_SHOW_REGISTERPAGE = "sdk_show_registerPage";  //展示“注册”页面
    public static final String SDK_CLOSED_REGISTERPAGE = "sdk_close_registerPage";  //关闭“注册”页面
    public static final String SDK_CLICK_REGISTER_CONFIRMBTN = "sdk_click_register_confirmBtn";  //点击“注册提交”按钮
    public static final String SDK_SUBMIT_REG_SUCCESS = "sdk_submit_reg_success";  //成功提交注册

    // sdk新版界面绑定
    public static final String SDK_SHOW_ACCOUNTBINDPAGE = "sdk_show_accountBindPage";  //展示“账号绑定”页面
    public static final String SDK_CLOSE_ACCOUNTBINDPAGE = "sdk_close_accountBindPage"; //关闭“账号绑定”页面
    /**
     * This key and the next are two different strings for the bind page's switch button, one
     * camelCase and one lowercase, so they are counted as separate events.
     */
    public static final String SDK_CLICK_BINDPAGE_SWITCHBTN = "sdk_click_bindPage_switchBtn";  //账号绑定页点击“切换账号”按钮
    public static final String SDK_BINDPAGE_BUTTON_SWITCH = "sdk_bindpage_button_switch";  //账号绑定页切换账号按钮
    /**
     * Written in lowercase like the bottom switch-button key declared later, and distinct from the
     * camelCase switchTipsPage keys just below.
     */
    public static final String SDK_SWITCHTIPSPAGE_BUTTON_BIND = "sdk_switchtipspage_button_bind";  //绑定按钮（底部）

    public static final String SDK_SHOW_SWITCHPAGE = "sdk_show_switchPage";  //展示“切换账号”页面
    public static final String SDK_CLOSE_SWITCHPAGE = "sdk_close_switchPage";  //关闭“切换账号”页面

    /**
     * Paired with SDK_GGFAIL_VISITOR_SUCCESS at the end of the class, which records the same fall
     * back to visitor login after a Google failure.
     */
    public static final String SDK_FBFAIL_VISITOR_SUCCESS = "sdk_fbfail_visitor_success";  //登录fb失败后点击游客登录
    public static final String SDK_CLICK_SWITCHTIPSPAGE_BINDBTN = "sdk_click_switchTipsPage_bindBtn";  //点击游客登录时候，切换提示页中的“绑定”按钮
    public static final String SDK_CLICK_SWITCHTIPSPAGE_SWITCHBTN = "sdk_click_switchTipsPage_switchBtn";  //点击游客登录时候，切换提示页中的“切换”按钮

    public static final String SDK_REGISTER_FB_SUCCESS = "sdk_register_fb_success";  //注册fb成功
    public static final String SDK_REGISTER_GG_SUCCESS = "sdk_register_gg_success";  //注册gg成功
    public static final String SDK_SWITCHTIPSPAGE_BUTTON_SWITCH = "sdk_switchtipspage_button_switch";  //切换账号按钮（底部）

    //sdk绑定部分
    public static final String SDK_BUTTON_FB_SUCCESS = "sdk_button_fb_success";  //fb绑定成功，账号绑定页面点击授权按钮
    public static final String SDK_BUTTON_GG_SUCCESS = "sdk_button_gg_success";  //gg绑定成功，账号绑定页面点击授权按钮
    public static final String SDK_BUTTON_FB_CANCEL = "sdk_button_fb_cancel";  //fb绑定取消
    public static final String SDK_BUTTON_GG_CANCEL = "sdk_button_gg_cancel";  //gg绑定取消
    public static final String SDK_BIND_FB_SUCCESS = "sdk_bind_fb_success";  //绑定fb成功
    public static final String SDK_BIND_GG_SUCCESS = "sdk_bind_gg_success";  //绑定gg成功
    public static final String SDK_BIND_FB_FAIL = "sdk_bind_fb_fail";  //绑定fb失败
    public static final String SDK_BIND_GG_FAIL = "sdk_bind_gg_fail";  //绑定gg失败

    public static final String SDK_FORGET_PWD = "sdk_forget_pwd";
    public static final String SDK_SHOW_SAVEUSER_PAGE = "sdk_show_saveuser_page";
    public static final String SDK_CLICK_BTN_SAVEUSER = "sdk_click_btn_saveuser";

    //第三方sdk埋点
    public static final String SDK_REGISTER_FB_FAIL = "sdk_register_fb_fail"; //注册fb失败
    /**
     * Failure counterparts of SDK_REGISTER_FB_SUCCESS and SDK_REGISTER_GG_SUCCESS, which are
     * declared among the switch keys. Discord, Twitter and Telegram get both their success and
     * failure keys in this block.
     */
    public static final String SDK_REGISTER_GG_FAIL = "sdk_register_gg_fail"; //注册gg失败
    public static final String SDK_REGISTER_DISCORD_SUCCESS = "sdk_register_discord_success"; //注册Discord成功
    public static final String SDK_REGISTER_DISCORD_FAIL = "sdk_register_discord_fail"; //注册Discord失败
    public static final String SDK_REGISTER_TWI_SUCCESS = "sdk_register_twi_success"; //注册Twitter成功
    public static final String SDK_REGISTER_TWI_FAIL = "sdk_register_twi_fail"; //注册Twitter失败
    public static final String SDK_REGISTER_TR_SUCCESS = "sdk_register_tr_success"; //注册Telegram成功
    public static final String SDK_REGISTER_TR_FAIL = "sdk_register_tr_fail"; //注册Telegram失败
    public static final String SDK_GGFAIL_VISITOR_SUCCESS = "sdk_ggfail_visitor_success";  //登录gg失败后点击游客登录
}
