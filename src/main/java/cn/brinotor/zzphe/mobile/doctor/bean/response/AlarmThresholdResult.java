/*
 * Models a response made of a status code, a message and a block of alarm limits. The limits sit
 * in a nested bean that can be passed between Android components through a Parcel. The outer
 * wrapper only stores and returns its three fields. The nested bean pairs getters and setters for
 * thirteen int values with a write method and a Parcel constructor, and these two must agree on
 * field order. Only the nested bean is Parcelable, so the code and message are lost when just the
 * data is parcelled.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmThresholdResult {

    /**
     * The status code is kept as a String, so callers compare it as text. Nothing here checks it
     * against the data.
     */
    private String code;
    private String message;
    /**
     * Stays null until set, so a response without a data block yields null from getData.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;

    }




    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this nested bean implements Parcelable. Its thirteen int fields read as 0 until a
     * setter or the Parcel constructor fills them.
     */
    public static class DataBean implements Parcelable {

        private int pmax;
        private int pmin;
        private int mvMax;
        private int mvMin;
        private int respRateMax;
        private int apneaTime;
        private int o2ConcentrationMax;
        private int o2ConcentrationMin;
        private int vtMax;
        private int vtMin;
        private int etCO2Max;
        private int etCO2Min;
        /**
         * Travels through the Parcel like the limits, so it is restored along with them.
         */
        private int secretKey;

        public int getPmax() {
            return pmax;
        }

        public void setPmax(int pmax) {
            this.pmax = pmax;
        }

        public int getPmin() {
            return pmin;
        }

        public void setPmin(int pmin) {
            this.pmin = pmin;
        }

        public int getMvMax() {
            return mvMax;
        }

        public void setMvMax(int mvMax) {
            this.mvMax = mvMax;
        }

        public int getMvMin() {
            return mvMin;
        }

        public void setMvMin(int mvMin) {
            this.mvMin = mvMin;
        }

        public int getRespRateMax() {
            return respRateMax;
        }

        public void setRespRateMax(int respRateMax) {
            this.respRateMax = respRateMax;
        }

        public int getApneaTime() {
            return apneaTime;
        }

        public void setApneaTime(int apneaTime) {
            this.apneaTime = apneaTime;
        }

        public int getO2ConcentrationMax() {
            return o2ConcentrationMax;
        }

        public void setO2ConcentrationMax(int o2ConcentrationMax) {
            this.o2ConcentrationMax = o2ConcentrationMax;
        }

        public int getO2ConcentrationMin() {
            return o2ConcentrationMin;
        }

        public void setO2ConcentrationMin(int o2ConcentrationMin) {
            this.o2ConcentrationMin = o2ConcentrationMin;
        }

        public int getVtMax() {
            return vtMax;
        }

        public void setVtMax(int vtMax) {
            this.vtMax = vtMax;
        }

        public int getVtMin() {
            return vtMin;
        }

        public void setVtMin(int vtMin) {
            this.vtMin = vtMin;
        }

        public int getEtCO2Max() {
            return etCO2Max;
        }

        public void setEtCO2Max(int etCO2Max) {
            this.etCO2Max = etCO2Max;
        }

        public int getEtCO2Min() {
            return etCO2Min;
        }

        public void setEtCO2Min(int etCO2Min) {
            this.etCO2Min = etCO2Min;
        }

        public int getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(int secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * Returns 0 because the bean holds only ints and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields by position, with no names or count, so the Parcel constructor must
         * read them in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // secretKey goes first, ahead of pmax, even though it is declared last. For example,
            // secretKey 7 and pmax 40 are written as 7 then 40, and a reader that took pmax first
            // would get 7. Any new field must be added at the same position here and in the Parcel
            // constructor.
            dest.writeInt(this.secretKey);
            dest.writeInt(this.pmax);
            dest.writeInt(this.pmin);
            dest.writeInt(this.mvMax);
            dest.writeInt(this.mvMin);
            dest.writeInt(this.respRateMax);
            dest.writeInt(this.apneaTime);
            dest.writeInt(this.o2ConcentrationMax);
            dest.writeInt(this.o2ConcentrationMin);
            dest.writeInt(this.vtMax);
            dest.writeInt(this.vtMin);
            dest.writeInt(this.etCO2Max);
            dest.writeInt(this.etCO2Min);
        }

        /**
         * Builds an empty bean with every limit at 0.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a bean by reading thirteen ints in the order writeToParcel wrote them. Reading
         * them in any other order would shift values into the wrong fields.
         */
        protected DataBean(Parcel in) {
            this.secretKey = in.readInt();
            this.pmax = in.readInt();
            this.pmin = in.readInt();
            this.mvMax = in.readInt();
            this.mvMin = in.readInt();
            this.respRateMax = in.readInt();
            this.apneaTime = in.readInt();
            this.o2ConcentrationMax = in.readInt();
            this.o2ConcentrationMin = in.readInt();
            this.vtMax = in.readInt();
            this.vtMin = in.readInt();
            this.etCO2Max = in.readInt();
            this.etCO2Min = in.readInt();
        }

        /**
         * Android uses this static CREATOR to rebuild DataBean instances and arrays when
         * unparcelling. It must stay public static final under this name.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
