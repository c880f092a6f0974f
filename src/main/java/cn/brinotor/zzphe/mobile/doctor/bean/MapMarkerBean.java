/*
 * Models a code, a msg and a content.data list of markers. Each marker carries identity, a
 * geoJsonPoint with x and y, motion values, device and department references, online state, and
 * text fields such as address and stName. Every marker field has a setter, so instances can be
 * built or patched in code as well as filled from outside. GeoJsonPointBean has getters only, so
 * its coordinates cannot be set through this API.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapMarkerBean {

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

        /**
         * Setters just assign, with no checks, so null strings, negative speeds or distances, and
         * any angle text are accepted as given.
         */
        public static class DataBean {

            private String id;
            private String name;
            private String geoTypes;
            /**
             * Null unless assigned; check it before calling getX or getY, whose values default to
             * 0.0 when never set.
             */
            private GeoJsonPointBean geoJsonPoint;
            /**
             * Kept as a string while speed and distance are doubles, so numeric use of the angle
             * needs parsing and a plan for null or non-numeric text.
             */
            private String angle;
            private double speed;
            private double distance;
            private String deviceId;
            /**
             * userId is an int while id, deviceId and departmentId are strings, so comparisons
             * must match types; an unset userId reads as 0.
             */
            private int userId;
            private String departmentId;
            private String updateTime;
            /**
             * The field named isOnline is read by isOnline() and written by setOnline. Under
             * JavaBeans naming the property is called online, so tools using accessors and tools
             * using field names see different keys.
             */
            private boolean isOnline;
            private String flag;
            private String uuid;
            private String departmentName;
            private String address;
            private String stName;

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

            public String getGeoTypes() {
                return geoTypes;
            }

            public void setGeoTypes(String geoTypes) {
                this.geoTypes = geoTypes;
            }

            public GeoJsonPointBean getGeoJsonPoint() {
                return geoJsonPoint;
            }

            public void setGeoJsonPoint(GeoJsonPointBean geoJsonPoint) {
                this.geoJsonPoint = geoJsonPoint;
            }

            public String getAngle() {
                return angle;
            }

            public void setAngle(String angle) {
                this.angle = angle;
            }

            public double getSpeed() {
                return speed;
            }

            public void setSpeed(double speed) {
                this.speed = speed;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getDepartmentId() {
                return departmentId;
            }

            public void setDepartmentId(String departmentId) {
                this.departmentId = departmentId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public boolean isOnline() {
                return isOnline;
            }

            public void setOnline(boolean isOnline) {
                this.isOnline = isOnline;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getStName() {
                return stName;
            }

            public void setStName(String stName) {
                this.stName = stName;
            }

            /**
             * Holds x and y doubles with getters only, so a point is either filled from outside or
             * left at 0.0.
             */
            public static class GeoJsonPointBean {

                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }
    }
}
