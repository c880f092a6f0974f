/*
 * Models a response listing vehicles, each with an int id and a vehicle number, behind a code and
 * a message. Entries implement Parcelable, so they can be written into a Parcel and rebuilt
 * through CREATOR.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrgCarResult {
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

        public static class DataBean implements Parcelable {
            private int id;
            private String vehicleNo;

            public int getId() {
                return id;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The id is written first and the string second. The Parcel constructor reads them
                // in that same order, so changing one side alone would misread both fields.
                dest.writeInt(this.id);
                dest.writeString(this.vehicleNo);
            }

            protected DataBean(Parcel in) {
                this.id = in.readInt();
                this.vehicleNo = in.readString();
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
}
