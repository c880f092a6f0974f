// Stand-in for RongCloud IMKit's ProviderContainerView (holds a message bubble): a plain FrameLayout.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProviderContainerView extends FrameLayout {
    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
