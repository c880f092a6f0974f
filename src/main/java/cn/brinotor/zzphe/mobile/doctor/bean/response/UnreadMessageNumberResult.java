/*
 * Holds an unread-count reply: content.data is a list whose entries each wrap an unreadCnt object
 * holding an int total.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class UnreadMessageNumberResult {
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
            private UnreadCntBean unreadCnt;

            public UnreadCntBean getUnreadCnt() {
                return unreadCnt;
            }

            public static class UnreadCntBean {
                /**
                 * total is a primitive int, so a missing count reads as 0, but a missing unreadCnt
                 * object is null.
                 */
                private int total;

                public int getTotal() {
                    return total;
                }
            }
        }
    }
}
