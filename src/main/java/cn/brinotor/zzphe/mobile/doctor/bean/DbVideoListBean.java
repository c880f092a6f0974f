/*
 * Read-only response whose content.data is a list of lists of DataBean. This groups the video
 * entries, each of which carries an id, a name, fileCreatTime and fileSize.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class DbVideoListBean {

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

        /**
         * Two levels of lists: the outer one holds groups and each inner one holds entries. Either
         * level can be null, so iterate with a check at both.
         */
        private List<List<DataBean>> data;

        public List<List<DataBean>> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String name;
            /**
             * fileCreatTime and fileSize stay strings, so sorting or summing them needs parsing
             * outside this class.
             */
            private String fileCreatTime;
            private String fileSize;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFileCreatTime() {
                return fileCreatTime;
            }

            public String getFileSize() {
                return fileSize;
            }
        }
    }
}
