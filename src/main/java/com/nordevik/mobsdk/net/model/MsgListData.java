/*
 * The message-list response, filled field by field from its JSON: data holds the messages (id,
 * title, content, read status, push time in seconds, jump url). check is the list's selection
 * flag, not part of the JSON.
 */
package com.nordevik.mobsdk.net.model;

import java.io.Serializable;
import java.util.List;

public class MsgListData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String content;
        private String status;
        private long push_time;
        private String jump_url;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public long getPush_time() {
            return push_time;
        }

        public String getJump_url() {
            return jump_url;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
