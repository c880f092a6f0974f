// Stand-in for Capa's CapaLayout (lsxiao/Capa, here com.lorsalix.capa): a FrameLayout switching load/content/empty/error.
package com.lorsalix.capa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CapaLayout extends FrameLayout {
    private final View loadView;
    private final View emptyView;
    private final View errorView;

    public CapaLayout(Context context) {
        this(context, null);
    }

    public CapaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView = addState(new ProgressBar(context));
        emptyView = addState(label(context, "暂无数据"));
        errorView = addState(label(context, "加载失败，点击重试"));
    }

    public View getErrorView() {
        return errorView;
    }

    public void toLoad() {
        show(loadView);
    }

    public void toContent() {
        show(null);
    }

    public void toEmpty() {
        show(emptyView);
    }

    public void toError() {
        show(errorView);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    private View addState(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    // state == null: the content children from the layout
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadView || child == emptyView || child == errorView;
            child.setVisibility(child == state || (state == null && !isState) ? VISIBLE : GONE);
        }
    }
}
