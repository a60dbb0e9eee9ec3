/*
 * The order-query response, filled from its JSON by field name: code and the list of orders with
 * their pay and delivery status. getData never returns null.
 */
package com.nordevik.mobsdk.net.model;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public static class DataBean {
        private String orderid;
        private int pay_status;
        private int cp_send_status;

        public String getOrderid() {
            return orderid;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getCp_send_status() {
            return cp_send_status;
        }
    }
}
