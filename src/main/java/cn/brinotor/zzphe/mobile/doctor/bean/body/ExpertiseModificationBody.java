/*
 * Mutable request pair of an int id and a speciality string; id defaults to 0 and speciality to
 * null if not set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class ExpertiseModificationBody {
    private int id;
    private String speciality;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
