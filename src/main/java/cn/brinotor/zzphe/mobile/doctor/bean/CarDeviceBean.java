/*
 * Read-only response carrying an int code and a msg string. Its content wraps a list of device
 * entries, and each entry exposes five string attributes.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarDeviceBean {

    /**
     * Nothing here sets code or msg, so without outside filling they read as 0 and null.
     */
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
             * All five device attributes are plain strings with getters only. None are validated,
             * trimmed or converted here.
             */
            private String devName;
            private String devType;
            private String devSn;
            private String netSn;
            private String devBrand;

            public String getDevName() {
                return devName;
            }

            public String getDevType() {
                return devType;
            }

            public String getDevSn() {
                return devSn;
            }

            public String getNetSn() {
                return netSn;
            }

            public String getDevBrand() {
                return devBrand;
            }
        }
    }
}
