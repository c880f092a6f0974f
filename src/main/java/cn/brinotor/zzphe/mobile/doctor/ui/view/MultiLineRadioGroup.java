/*
 * Makes RadioButtons nested at any depth inside this LinearLayout mutually exclusive, which a
 * plain RadioGroup does only for direct children. After inflation it walks the child tree once,
 * records every RadioButton and replaces each one's checked-change listener. When a button becomes
 * checked, it unchecks the others and reports the checked id to the group's listener.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 可多行排列的单选组: 其中(任意层级)的 RadioButton 互斥
 */
public class MultiLineRadioGroup extends LinearLayout {
    /**
     * Filled only by collect during onFinishInflate, so buttons added at runtime are not tracked.
     */
    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * True only while the uncheck loop runs, so callbacks raised inside the loop return at once.
     */
    private boolean protectFromCheckedChange;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
                ((RadioButton) child).setOnCheckedChangeListener(this::onChildChecked);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void onChildChecked(CompoundButton button, boolean isChecked) {
        // Unchecks are ignored. For example, checking B while A is checked runs the loop, A gets
        // setChecked(false), A's callback returns here, and then the listener receives B's id
        // once.
        if (!isChecked || protectFromCheckedChange) {
            return;
        }
        protectFromCheckedChange = true;
        for (RadioButton other : buttons) {
            if (other != button) {
                other.setChecked(false);
            }
        }
        protectFromCheckedChange = false;
        if (onCheckedChangeListener != null) {
            // The listener is told only after every other button is unchecked.
            onCheckedChangeListener.onCheckedChanged(this, button.getId());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }
}
