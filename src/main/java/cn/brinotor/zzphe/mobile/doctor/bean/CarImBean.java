/*
 * Read-only response with code, msg and a content list whose entries expose only an int id.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarImBean {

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
             * id is a primitive int, so an entry without it reads as 0.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
