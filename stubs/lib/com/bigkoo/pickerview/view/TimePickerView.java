// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): Android's DatePicker and TimePicker in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        boolean[] type = options.type;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(root);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            // With show() called without a view, the listener gets the container, while the real
            // picker passes the stored click view, which is then null.
            options.timeSelectListener.onTimeSelect(getTime(), clickView != null ? clickView : container);
            dialog.dismiss();
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(submit);
        container.addView(buttons);

        datePicker = new DatePicker(context);
        if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
        if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> changed());
        // One flag from year, month or day shows the whole DatePicker; the real picker shows or
        // hides each wheel on its own.
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        container.addView(datePicker);

        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> changed());
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        container.addView(timePicker);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Seconds are always 0 and type[5] is never read, whereas the real picker can show a
        // seconds wheel and returns its value.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        return calendar.getTime();
    }

    private void changed() {
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }
}
