/*
 * Nested request model for a vehicle return: an id, a time string and an autoReturn flag, plus a
 * backReq that holds its own id and a returnHospital with an id and a name. Every level has
 * setters, and no nested object is created automatically, so each must be built and set before
 * reading down the chain.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class CarBackBody {
    private String id;
    private String time;
    /**
     * Its getter is named getAutoReturn rather than isAutoReturn, and the flag defaults to false.
     */
    private boolean autoReturn;
    /**
     * Null until setBackReq is called, so getBackReq().getReturnHospital() on a fresh body throws
     * NullPointerException.
     */
    private BackReqBean backReq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getAutoReturn() {
        return autoReturn;
    }

    public void setAutoReturn(boolean autoReturn) {
        this.autoReturn = autoReturn;
    }

    public BackReqBean getBackReq() {
        return backReq;
    }

    public void setBackReq(BackReqBean backReq) {
        this.backReq = backReq;
    }

    public static class BackReqBean {
        private String id;
        private ReturnHospitalBean returnHospital;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ReturnHospitalBean getReturnHospital() {
            return returnHospital;
        }

        public void setReturnHospital(ReturnHospitalBean returnHospital) {
            this.returnHospital = returnHospital;
        }

        public static class ReturnHospitalBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
