/*
 * Mutable flat record of an int id plus name, phone, post and serText strings, with a getter and
 * setter for each field. It has no equals or hashCode override, so two instances with equal fields
 * stay distinct in lists and sets.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class SerAllListBean {

    private int id;
    private String name;
    private String phone;
    private String post;
    private String serText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getSerText() {
        return serText;
    }

    public void setSerText(String serText) {
        this.serText = serText;
    }
}
