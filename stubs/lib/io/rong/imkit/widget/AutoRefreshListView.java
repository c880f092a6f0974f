// Stand-in for RongCloud IMKit's AutoRefreshListView (the message list): a plain ListView.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoRefreshListView extends ListView {
    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
