/*
 * Models a nested room listing: content wraps a list of data pages, each with a total count and a
 * list of entries, and each entry pairs one ClinicDoBean with a list of ClinicUserDosBean users.
 * Every level has getters only, so unset fields read as 0, 0L or null, and each list or object
 * must be null-checked before use.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class RoomListBean {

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
             * Total is stored apart from the list and nothing ties the two together, so it can
             * differ from list.size(); use it as a count, not as a loop bound.
             */
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private ClinicDoBean clinicDo;
                private List<ClinicUserDosBean> clinicUserDos;

                public ClinicDoBean getClinicDo() {
                    return clinicDo;
                }

                public List<ClinicUserDosBean> getClinicUserDos() {
                    return clinicUserDos;
                }

                public static class ClinicDoBean {

                    private int id;
                    private String name;
                    /**
                     * useStatus is a String, so compare it with equals rather than ==.
                     */
                    private String useStatus;
                    /**
                     * Declared long while id is int, so it holds values past 2147483647 without
                     * overflow.
                     */
                    private long progressTime;
                    private String presidentName;
                    private String presidentRyId;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUseStatus() {
                        return useStatus;
                    }

                    public long getProgressTime() {
                        return progressTime;
                    }

                    public String getPresidentName() {
                        return presidentName;
                    }

                    public String getPresidentRyId() {
                        return presidentRyId;
                    }
                }

                /**
                 * Carries only a user name for each user of the entry.
                 */
                public static class ClinicUserDosBean {

                    private String userName;

                    public String getUserName() {
                        return userName;
                    }
                }
            }
        }
    }
}
