/*
 * Read-only response whose data entries each hold a netSn string and a nested deviceCategory that
 * exposes devName.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class DevByIdBean {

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
             * Here devName is reached through deviceCategory, unlike CarDeviceBean where it sits
             * directly on the entry. A null deviceCategory makes getDeviceCategory().getDevName()
             * throw.
             */
            private DeviceCategoryBean deviceCategory;
            private String netSn;

            public DeviceCategoryBean getDeviceCategory() {
                return deviceCategory;
            }

            public String getNetSn() {
                return netSn;
            }

            public static class DeviceCategoryBean {

                private String devName;

                public String getDevName() {
                    return devName;
                }
            }
        }
    }
}
