/*
 * Models a nested reply of code, msg and content.data, a list whose entries each hold a token pair
 * of access_token and refresh_token strings.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class LoginBean {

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

            private TokenBean token;

            public TokenBean getToken() {
                return token;
            }

            public static class TokenBean {

                /**
                 * Renaming these fields or their getters changes the property names that any
                 * reflection-based reader sees, so the underscores are part of the shape.
                 */
                private String access_token;
                private String refresh_token;

                public String getAccess_token() {
                    return access_token;
                }

                public String getRefresh_token() {
                    return refresh_token;
                }
            }
        }
    }
}
