/*
 * Read-only response whose data entries each give three strings: id, accountId and name.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class DriverListBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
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
             * Both id and accountId are strings here, unlike ContactsBean where they are ints, so
             * values from the two cannot be compared without conversion.
             */
            private String id;
            private String accountId;
            private String name;

            public String getId() {
                return id;
            }

            public String getAccountId() {
                return accountId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
