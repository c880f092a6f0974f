/*
 * Value holder read by SubsectionSeekBar. Each instance's color is drawn from start to end on the
 * bar's progress scale, and its fields are set once in the constructor.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar;

/**
 * 进度条上的一段: 颜色与起止位置(与进度同单位)
 */
public class SectionBean {
    private int color;
    private int start;
    private int end;
    private boolean selected;

    public SectionBean(int color, int start, int end, boolean selected) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
