/*
 * The VIP pop-up settings of the user-info response, filled field by field from its JSON
 * (data.vip_sec_pop, data.vip_pop_rule).
 */
package com.nordevik.mobsdk.net.model;

public class HyUserConfigData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vip_sec_pop;
        private String vip_pop_rule;

        public String getVip_sec_pop() {
            return vip_sec_pop;
        }

        public String getVip_pop_rule() {
            return vip_pop_rule;
        }
    }
}
