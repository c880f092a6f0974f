/*
 * Models a response with a code, a message and a list of users, each given by a rongCloudUserId
 * and a userNickname. Both are plain strings read through getters, and nothing checks them for
 * null or emptiness.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class PtzControlListResult {
    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String rongCloudUserId;
            private String userNickname;

            public String getRongCloudUserId() {
                return rongCloudUserId;
            }

            public String getUserNickname() {
                return userNickname;
            }
        }
    }
}
