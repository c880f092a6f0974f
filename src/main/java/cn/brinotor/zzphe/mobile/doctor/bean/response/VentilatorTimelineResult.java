/*
 * Holds a timeline reply whose top level has code, message and the data list directly, not under
 * content. Each DataBean gives a device id with start and end times as long millisecond values. It
 * can be written to an Android Parcel and rebuilt from one.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VentilatorTimelineResult {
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
        private String devId;
        private long startTimeMillis;
        private long endTimeMillis;

        public String getDevId() {
            return devId;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public long getEndTimeMillis() {
            return endTimeMillis;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is devId, start, end. The Parcel constructor must read in exactly
            // this order, or the values land in the wrong fields.
            dest.writeString(this.devId);
            dest.writeLong(this.startTimeMillis);
            dest.writeLong(this.endTimeMillis);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.devId = in.readString();
            this.startTimeMillis = in.readLong();
            this.endTimeMillis = in.readLong();
        }

        /**
         * Android looks up this static CREATOR field to rebuild DataBean instances and arrays from
         * a Parcel.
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
