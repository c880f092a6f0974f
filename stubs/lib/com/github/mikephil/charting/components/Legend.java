// Stand-in for MPAndroidChart's Legend (PhilJay/MPAndroidChart): keeps its settings, draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Only SQUARE exists here; the library's LegendForm also has NONE, EMPTY, DEFAULT, CIRCLE and
     * LINE.
     */
    public enum LegendForm { SQUARE }

    /**
     * The library also has CENTER.
     */
    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    /**
     * The library also has CENTER.
     */
    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
