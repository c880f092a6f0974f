/*
 * Models a response listing resource entries. Each entry has an id, an sn, a vehicle number,
 * arrival and boarding times as strings, and a return hospital reduced to its name.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class QueryResourcesResult {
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
            private String id;
            private String sn;
            private String vehicleNo;
            /**
             * Times stay as text, so comparing arrival with boarding means parsing both first.
             */
            private String arrivalTime;
            private String boardingTime;
            /**
             * A nested object, so showing the hospital name needs getReturnHospital().getName(),
             * and the first call may return null when the entry has no return hospital.
             */
            private ReturnHospitalBean returnHospital;

            public String getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public String getBoardingTime() {
                return boardingTime;
            }

            public ReturnHospitalBean getReturnHospital() {
                return returnHospital;
            }

            public static class ReturnHospitalBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
