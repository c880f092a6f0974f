/*
 * Bed-availability response. The code and message wrap a content object whose data list has one
 * entry per organization, and each entry holds a list of departments with free and actual bed
 * counts. Only the organization level has setters; the department counts are read-only ints.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class BedInformationResult {
    private int code;
    private String msg;
    private ContentDTO content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentDTO getContent() {
        return content;
    }

    public static class ContentDTO {
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private String orgName;
            private List<DeptsDTO> depts;

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public List<DeptsDTO> getDepts() {
                return depts;
            }

            public void setDepts(List<DeptsDTO> depts) {
                this.depts = depts;
            }

            public static class DeptsDTO {
                private String deptName;
                /**
                 * Defaults to 0 when never set, so a missing count reads as no free beds.
                 */
                private int freeBed;
                private int actBed;

                public String getDeptName() {
                    return deptName;
                }

                public int getFreeBed() {
                    return freeBed;
                }

                public int getActBed() {
                    return actBed;
                }
            }
        }
    }
}
