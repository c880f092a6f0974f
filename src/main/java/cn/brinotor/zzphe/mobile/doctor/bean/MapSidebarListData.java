/*
 * Extends MapMarkerBean.ContentBean.DataBean with search text and an int state, so each entry
 * holds what its parent holds plus these two values.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class MapSidebarListData extends MapMarkerBean.ContentBean.DataBean {

    private String searchContent;
    /**
     * A plain int with no codes defined here; it reads as 0 until set.
     */
    private int state;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
