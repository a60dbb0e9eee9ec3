/*
 * Holds the parsed result of an initialization request: a code, a message and a DataBean of
 * server-supplied settings, reachable through a lazily created shared instance. DataBean stores
 * strings, numbers and lists as received, and many getters substitute defaults such as "", "0" or
 * a new empty list without storing the substitute. Its channel list is either returned raw or
 * filtered, depending on the p_other_swt flag of the shared instance rather than of the bean
 * itself. ChannelDataBean entries keep several fields encoded and decode them through HyComUtil on
 * every read.
 */
package com.nordevik.mobsdk.net.model;

import android.text.TextUtils;

import com.nordevik.mobsdk.utils.HyComUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and settable, so the shared instance can be replaced or filled field by
 * field; the nested beans are Serializable too, so the whole tree can be serialized together.
 */
public class InitInfo implements Serializable {
    /**
     * Creates an empty instance on the first call and returns the same object afterwards, unless
     * initInfo has been reassigned directly, in which case that object is returned.
     */
    public static InitInfo getInstance() {
        if (initInfo == null) {
            initInfo = new InitInfo();
        }
        return initInfo;
    }

    /**
     * Backing field of getInstance; because it is public, a fully parsed instance can be stored
     * here and then becomes what every getInstance call returns, including the check inside
     * getP_channel.
     */
    public static InitInfo initInfo;

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Never returns null: when data is unset, each call returns a new empty DataBean, so values
     * set on it are not kept and reads of its fields yield their defaults, such as channel "0".
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String vip_sdk_pop;
        private String vip_sdk_form;
        private String vip_switch;
        private List<String> login_mode;
        private String fb_cs_url;
        private ArrayList<Integer> game_enter_total;

        private String force_update_url;
        private ArrayList<Integer> game_enter_week;

        private String hpu;

        /**
         * Treats both null and "" as "0", so callers get "0" before any value is set and also when
         * the value is empty.
         */
        public String getDel_user_able() {
            return TextUtils.isEmpty(del_user_able) ? "0" : del_user_able;
        }

        public void setDel_user_able(String del_user_able) {
            this.del_user_able = del_user_able;
        }

        /**
         * Starts as "", so getDel_user_able reports "0" until a non-empty value is stored.
         */
        private String del_user_able = "";

        public String getP_webview() {
            return p_webview;
        }

        public void setP_webview(String p_webview) {
            this.p_webview = p_webview;
        }

        private String p_webview;
        private String p_other_swt;
        private String default_country;

        public String getP_other_swt() {
            return p_other_swt;
        }

        public void setP_other_swt(String p_other_swt) {
            this.p_other_swt = p_other_swt;
        }

        public String getDefault_country() {
            return default_country;
        }

        public void setDefault_country(String default_country) {
            this.default_country = default_country;
        }

        public String getHpu() {
            return hpu;
        }

        public void setHpu(String hpu) {
            this.hpu = hpu;
        }

        /**
         * Returns a new empty list when unset; adding to that list does not change this bean,
         * because the field stays null.
         */
        public List<String> getAf_b_events() {
            return af_b_events == null ? new ArrayList<>() : af_b_events;
        }

        private List<String> af_b_events;
        private List<ChannelDataBean> data;

        public List<ChannelDataBean> getData() {
            return data;
        }

        public void setData(List<ChannelDataBean> data) {
            this.data = data;
        }

        public String getVip_sdk_pop() {
            return vip_sdk_pop;
        }

        public void setVip_sdk_pop(String vip_sdk_pop) {
            this.vip_sdk_pop = vip_sdk_pop;
        }

        public String getVip_sdk_form() {
            return vip_sdk_form;
        }

        public void setVip_sdk_form(String vip_sdk_form) {
            this.vip_sdk_form = vip_sdk_form;
        }

        public String getVip_switch() {
            return vip_switch;
        }

        public void setVip_switch(String vip_switch) {
            this.vip_switch = vip_switch;
        }

        public List<String> getLogin_mode() {
            return login_mode;
        }

        public void setLogin_mode(List<String> login_mode) {
            this.login_mode = login_mode;
        }

        public String getFb_cs_url() {
            return fb_cs_url;
        }

        public void setFb_cs_url(String fb_cs_url) {
            this.fb_cs_url = fb_cs_url;
        }

        public ArrayList<Integer> getGame_enter_total() {
            return game_enter_total;
        }

        public void setGame_enter_total(ArrayList<Integer> game_enter_total) {
            this.game_enter_total = game_enter_total;
        }

        public String getForce_update_url() {
            return force_update_url;
        }

        public void setForce_update_url(String force_update_url) {
            this.force_update_url = force_update_url;
        }

        public ArrayList<Integer> getGame_enter_week() {
            return game_enter_week;
        }

        public void setGame_enter_week(ArrayList<Integer> game_enter_week) {
            this.game_enter_week = game_enter_week;
        }

        /**
         * The URL fields from here on default to "", and their getters also map a later null to
         * "", so readers never get null from them.
         */
        private String survey_url = "";

        public String getSurvey_url() {
            return survey_url == null ? "" : survey_url;
        }

        public void setSurvey_url(String survey_url) {
            this.survey_url = survey_url;
        }

        private String privacy_url = "";

        public String getPrivacy_url() {
            return privacy_url == null ? "" : privacy_url;
        }

        public void setPrivacy_url(String privacy_url) {
            this.privacy_url = privacy_url;
        }

        private String terms_url = "";

        public String getTerms_url() {
            return terms_url == null ? "" : terms_url;
        }

        public void setTerms_url(String terms_url) {
            this.terms_url = terms_url;
        }

        private String cs_url = "";

        public String getCs_url() {
            return cs_url == null ? "" : cs_url;
        }

        public void setCs_url(String cs_url) {
            this.cs_url = cs_url;
        }

        private String show_af_id;
        private String channel;

        public String getShow_af_id() {
            return show_af_id;
        }

        /**
         * Null or "" both read as "0", so callers cannot tell an unset channel from an empty one.
         */
        public String getChannel() {
            return TextUtils.isEmpty(channel) ? "0" : channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setShow_af_id(String show_af_id) {
            this.show_af_id = show_af_id;
        }

        private List<ChannelDataBean> p_channel;

        /**
         * Checks the p_other_swt of the shared InitInfo, not this bean's own field, so on any
         * other DataBean the outcome follows the shared instance. With "1" the stored list is
         * returned as is and may be null. Any other value, including null, yields a newly built
         * filtered list that is never null.
         */
        public List<ChannelDataBean> getP_channel() {
            if ("1".equals(InitInfo.getInstance().getData().getP_other_swt())) {
                return p_channel;
            } else {
                return dealChannelList();
            }
        }

        public void setP_channel(List<ChannelDataBean> p_channel) {
            this.p_channel = p_channel;
        }

        // Skips channels with id "1" and "4" and keeps only the first one classified as "4"
        private List<ChannelDataBean> dealChannelList() {
            // Walks p_channel in order, so kept entries keep their relative order. Example: ids 1,
            // 2 (classify 4), 3 (classify 4) and 5 (classify 2) yield 2 and 5, because 1 is
            // skipped and 3 is a second classify-4 entry.
            List<ChannelDataBean> list = new ArrayList<>();
            // The flag is local to one call, so each getP_channel call starts the classify-4 limit
            // afresh.
            boolean hasDes = false;
            // A null or empty source list gives an empty result rather than null.
            if (p_channel != null && p_channel.size() > 0) {
                for (ChannelDataBean channelDataBean : p_channel) {
                    // getId and getP_classify_id map null to "", so entries lacking these fields
                    // are compared without a NullPointerException.
                    if (!channelDataBean.getId().equals("1") && !channelDataBean.getId().equals("4")) {
                        if (channelDataBean.getP_classify_id().equals("4")) {
                            if (hasDes) {
                                continue;
                            } else {
                                hasDes = true;
                            }
                        }
                        list.add(channelDataBean);
                    }
                }
            }
            return list;
        }

        private String update_url;
        private int is_update;
        private int p_other = 0;
        private String update_title;
        private String update_content;

        /**
         * Unlike the other numeric fields, this one defaults to 1 rather than 0 when no value is
         * set.
         */
        private int p_other_float = 1;
        private int p_lelvel;
        private String sessionid;
        private String android_float;
        private String fb_share_url = "";
        private String app_lang = "";

        /**
         * The title and content getters map null to "", so callers need no null check.
         */
        public String getUpdate_title() {
            return update_title == null ? "" : update_title;
        }

        public void setUpdate_title(String update_title) {
            this.update_title = update_title;
        }

        public String getUpdate_content() {
            return update_content == null ? "" : update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public int getP_other_float() {
            return p_other_float;
        }

        public void setP_other_float(int p_other_float) {
            this.p_other_float = p_other_float;
        }

        public String getFb_share_url() {
            return fb_share_url == null ? "" : fb_share_url;
        }

        public void setFb_share_url(String fb_share_url) {
            this.fb_share_url = fb_share_url;
        }

        private String placement_config = "";

        public String getPlacement_config() {
            return placement_config == null ? "" : placement_config;
        }

        public void setPlacement_config(String placement_config) {
            this.placement_config = placement_config;
        }

        private String member_dom;

        public String getMember_dom() {
            return member_dom;
        }

        public void setMember_dom(String member_dom) {
            this.member_dom = member_dom;
        }

        private String member_dom_arr;

        public String getMember_dom_arr() {
            return member_dom_arr;
        }

        public void setMember_dom_arr(String member_dom_arr) {
            this.member_dom_arr = member_dom_arr;
        }

        private String fb_url;

        public String getFb_url() {
            return fb_url;
        }

        public void setFb_url(String fb_url) {
            this.fb_url = fb_url;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }


        public String getUpdate_url() {
            return update_url;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public int getIs_update() {
            return is_update;
        }

        public int getP_other() {
            return p_other;
        }

        public void setP_other(int p_other) {
            this.p_other = p_other;
        }

        public int getP_lelvel() {
            return p_lelvel;
        }

        public void setP_lelvel(int p_lelvel) {
            this.p_lelvel = p_lelvel;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getAndroid_float() {
            return android_float;
        }

        public void setAndroid_float(String android_float) {
            this.android_float = android_float;
        }

        /**
         * Unlike the URL getters, this returns the raw field, so a null passed to setApp_lang
         * comes back as null despite the "" default.
         */
        public String getApp_lang() {
            return app_lang;
        }

        public void setApp_lang(String app_lang) {
            this.app_lang = app_lang;
        }

        /**
         * One channel entry. Plain strings such as name and rebate read as "" when null, while
         * desc, g_name, icon and url are stored encoded and decoded by
         * HyComUtil.decodeBase64String on each read, so their setters take the encoded form.
         */
        public static class ChannelDataBean implements Serializable {

            private String id;
            private String name;
            private String p_classify_id;
            private String p_classify_name;
            private String desc;
            private String rebate;
            private String g_id;
            private String g_name;
            private String icon;
            private String url;

            /**
             * TextUtils.isEmpty covers both null and "", so the result is "" in either case and
             * dealChannelList can call equals on it.
             */
            public String getId() {
                return TextUtils.isEmpty(id) ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getP_classify_id() {
                return p_classify_id == null ? "" : p_classify_id;
            }

            public void setP_classify_id(String p_classify_id) {
                this.p_classify_id = p_classify_id;
            }

            public String getP_classify_name() {
                return p_classify_name == null ? "" : p_classify_name;
            }

            public void setP_classify_name(String p_classify_name) {
                this.p_classify_name = p_classify_name;
            }

            /**
             * This is the only decoding getter that guards null, returning "" without calling the
             * decoder; a non-null value is decoded on every call, not cached.
             */
            public String getDesc() {
                return desc == null ? "" : HyComUtil.decodeBase64String(desc);
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getRebate() {
                return rebate == null ? "" : rebate;
            }

            public void setRebate(String rebate) {
                this.rebate = rebate;
            }

            /**
             * Returned as stored, neither decoded nor null-guarded, unlike g_name.
             */
            public String getG_id() {
                return g_id;
            }

            public void setG_id(String g_id) {
                this.g_id = g_id;
            }

            /**
             * Passes the field to the decoder even when it is null, so what a null yields depends
             * on HyComUtil.decodeBase64String.
             */
            public String getG_name() {
                return HyComUtil.decodeBase64String(g_name);
            }

            public void setG_name(String g_name) {
                this.g_name = g_name;
            }

            public String getIcon() {
                return HyComUtil.decodeBase64String(icon);
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Decoded on each call like icon and g_name, so the text passed to setUrl and the text
             * getUrl returns differ.
             */
            public String getUrl() {
                return HyComUtil.decodeBase64String(url);
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
