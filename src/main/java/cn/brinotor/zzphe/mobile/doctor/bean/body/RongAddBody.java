/*
 * Request holder of a name, a user id, a unit name and a unit id. Only name can be read back; the
 * other three have setters but no getters.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class RongAddBody {
    private String name;
    private int userId;
    private String unitName;
    private String unitId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
