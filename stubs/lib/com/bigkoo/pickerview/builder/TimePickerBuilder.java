// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview): collects the options for TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    /** year, month, day, hours, minutes, seconds */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Always shown as a dialog here. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        // The flag is ignored here; in the library, a picker not made as a dialog is added to the
        // decor view.
        return this;
    }

    /** Always shown as a dialog here. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    /** The caller places the dialog window itself. */
    public TimePickerBuilder setGravity(int gravity) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
