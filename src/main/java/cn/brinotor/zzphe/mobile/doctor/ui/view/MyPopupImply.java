/*
 * Focusable drop-down popup built in code: a white vertical LinearLayout holds one TextView per
 * entry of TYPES. Tapping an entry emits map_hospital_type with that entry's 1-based number and
 * dismisses the popup. show places it under the given anchor.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsalix.apollo.core.Apollo;

/**
 * 地图医院导航弹出窗: 选择绿通类型 {1: 脑卒中中心,2: 胸痛中心,3: 危重孕妇救治中心,4: 危重新生儿救治中心}
 */
public class MyPopupImply extends PopupWindow {

    private static final String[] TYPES = {"脑卒中中心", "胸痛中心", "危重孕妇救治中心", "危重新生儿救治中心"};

    public MyPopupImply(Context context) {
        // The final true makes the popup focusable. Together with setOutsideTouchable, a touch
        // outside dismisses it.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < TYPES.length; i++) {
            // A fresh final per iteration, so each listener keeps its own number; for example, the
            // second row (i = 1) emits 2.
            final int type = i + 1;
            TextView item = new TextView(context);
            item.setText(TYPES[i]);
            // Padding values are raw pixels.
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(v -> {
                Apollo.emit("map_hospital_type", type);
                dismiss();
            });
            layout.addView(item);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
