/*
 * Mutable holder of a user's name, gender and phone as Strings, each with a getter and setter and
 * null until set; no value is checked.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class SaveUserBody {
    private String name;
    private String gender;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
