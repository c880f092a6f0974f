/*
 * Models a nested result of code, msg and content, where content holds a list of data entries and
 * each entry holds a list of start and end time pairs kept as Strings. Only getters exist, so
 * every field stays at its default (0 or null) unless something writes the fields directly, and
 * callers must null-check each level before walking down.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ReVideoListBean {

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

            private List<ListFileXmlModelBean> listFileXmlModel;

            public List<ListFileXmlModelBean> getListFileXmlModel() {
                return listFileXmlModel;
            }

            public static class ListFileXmlModelBean {

                private String starttime;
                private String endtime;

                public String getStarttime() {
                    return starttime;
                }

                public String getEndtime() {
                    return endtime;
                }
            }
        }
    }
}
