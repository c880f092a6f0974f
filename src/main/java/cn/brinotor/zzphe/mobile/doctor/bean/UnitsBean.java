/*
 * Models a result whose content holds a list of data entries, each tying an account id and a user
 * id to a user name and a device serial. Only getters exist, so ids left unset read as 0 and
 * strings read as null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class UnitsBean {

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

            /**
             * Both ids are int, so 0 is also what an absent id reads as.
             */
            private int acctId;
            private int userId;
            private String userName;
            private String deviceSn;

            public int getAcctId() {
                return acctId;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getDeviceSn() {
                return deviceSn;
            }
        }
    }
}
