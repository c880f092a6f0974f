/*
 * Models a response with a code, a message and a content list of entries, each pairing a type with
 * its description and a selection flag. Only the flag has a setter, so it is the one piece of
 * state callers can change after the object is filled.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class HospitalCenterDataBean {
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
            private String type;
            private String typeDesc;
            private boolean isChoose;

            public String getType() {
                return type;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }
        }
    }
}
