/*
 * Mutable body with a getter and setter at every level, so callers can build it field by field. It
 * holds an id, a returnHospital with an id and a name, and a returnLoc with an address plus
 * latitude and longitude strings.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class CkHosBody {

    private String id;
    private ReturnHospitalBean returnHospital;
    private ReturnLocBean returnLoc;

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

    public ReturnLocBean getReturnLoc() {
        return returnLoc;
    }

    public void setReturnLoc(ReturnLocBean returnLoc) {
        this.returnLoc = returnLoc;
    }

    /**
     * This ReturnHospitalBean is a separate type from the same-named nested classes in other beans
     * and holds only id and name.
     */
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

    public static class ReturnLocBean {

        /**
         * Inside ReturnLocBean, the name AddressBean refers to the nested class below, which has a
         * single text field. It does not refer to the top-level bean.AddressBean, because the
         * nested name shadows it.
         */
        private AddressBean address;
        /**
         * Coordinates are kept as strings, so no numeric format or range is enforced when they are
         * set.
         */
        private String latitude;
        private String longitude;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public static class AddressBean {

            /**
             * text is the only content of this nested address, and setText stores it unchanged,
             * null included.
             */
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
