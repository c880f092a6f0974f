/*
 * Models a response with a code and a list of points, each holding two double readings named
 * oxygen1 and oxygen2. Both are primitives, so a missing value reads as 0.0, not null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class OxygenTrendBean {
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
            private double oxygen1;
            private double oxygen2;

            public double getOxygen1() {
                return oxygen1;
            }

            public double getOxygen2() {
                return oxygen2;
            }
        }
    }
}
