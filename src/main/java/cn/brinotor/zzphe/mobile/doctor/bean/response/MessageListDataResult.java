/*
 * Models a response listing messages, each with an id, a read flag, a sent time and a body holding
 * a title and the sender's name. Entries implement Parcelable, so they can be written into an
 * Android Parcel and rebuilt through CREATOR. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. The nested body travels as one Serializable object.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MessageListDataResult {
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
            private String id;
            private boolean isRead;
            private long sentTime;
            private MsgBean msg;

            public String getId() {
                return id;
            }

            public boolean isRead() {
                return isRead;
            }

            public long getSentTime() {
                return sentTime;
            }

            public MsgBean getMsg() {
                return msg;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                // The flag is written as a byte, 1 for true and 0 for false. The constructor turns
                // any non-zero byte back into true.
                dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
                dest.writeLong(this.sentTime);
                // This works only because MsgBean and its CreateByBean both implement
                // Serializable; a non-serializable member anywhere inside would make this write
                // fail.
                dest.writeSerializable(this.msg);
            }

            /**
             * Reads the id, read flag, sent time and body in exactly the order writeToParcel wrote
             * them. Changing the order on one side alone would corrupt every field read after that
             * point.
             */
            protected DataBean(Parcel in) {
                this.id = in.readString();
                this.isRead = in.readByte() != 0;
                this.sentTime = in.readLong();
                this.msg = (MsgBean) in.readSerializable();
            }

            /**
             * Android rebuilds entries through this static field. newArray returns an array of
             * nulls of the requested size.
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

            public static class MsgBean implements Serializable {
                private String title;
                private CreateByBean createBy;

                public String getTitle() {
                    return title;
                }

                public CreateByBean getCreateBy() {
                    return createBy;
                }

                public static class CreateByBean implements Serializable {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
