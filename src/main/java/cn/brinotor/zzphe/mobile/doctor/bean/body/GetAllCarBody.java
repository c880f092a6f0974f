/*
 * Mutable request holder of an org id and a vehicle number, both Strings that stay null unless
 * their setters are called.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class GetAllCarBody {
    private String orgId;
    private String vehicleNo;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
