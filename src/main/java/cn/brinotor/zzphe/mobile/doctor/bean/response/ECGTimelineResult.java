/*
 * Timeline response: a code, a message and an ArrayList of entries, each holding a device number
 * with start and end times in milliseconds. The entries are Parcelable, and the list is a concrete
 * ArrayList, so it can go into an Intent or Bundle as a parcelable ArrayList.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ECGTimelineResult {
    private int code;
    private String message;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String deviceNo;
        /**
         * The span is end minus start. For example, 1000 to 61000 gives 60000 ms, one minute.
         */
        private long startTimeMills;
        private long endTimeMills;

        public String getDeviceNo() {
            return deviceNo;
        }

        public long getStartTimeMills() {
            return startTimeMills;
        }

        public long getEndTimeMills() {
            return endTimeMills;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deviceNo);
            dest.writeLong(this.startTimeMills);
            dest.writeLong(this.endTimeMills);
        }

        /**
         * Keeps a no-arg constructor alongside the Parcel constructor; deviceNo stays null and
         * both times stay 0.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.deviceNo = in.readString();
            this.startTimeMills = in.readLong();
            this.endTimeMills = in.readLong();
        }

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
