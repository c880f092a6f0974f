/*
 * Reports every scroll change to the single listener as exactly one of three events: top, bottom
 * or in between.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动到顶部/底部的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private IScrollChangedListener scrollViewListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(IScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener == null) {
            return;
        }
        // The top check runs first. When the content is no taller than the view, t stays 0 and
        // only onScrolledToTop fires.
        if (t == 0) {
            scrollViewListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            scrollViewListener.onScrolledToBottom();
        } else {
            scrollViewListener.onScrolled();
        }
    }

    public interface IScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();

        void onScrolled();
    }
}
