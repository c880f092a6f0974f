/*
 * Mutable request holder of an int room type, an int user id and a vehicle number string. Both
 * ints default to 0 when not set, so an unset value and a real zero look the same.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class QNtheRoomTokenBody {
    private int roomType;
    private int userId;
    private String vehicleNo;

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
