// Stand-in for RxTool's RxTool (tamsiree/RxTool RxKit): the app context and a delayed call.
package com.tamsiree.rxkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamsiree.rxkit.interfaces.OnSimpleListener;

public class RxTool {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("RxTool.init(context) first");
        }
        return context;
    }

    public static void delayToDo(long delayTime, OnSimpleListener onSimpleListener) {
        new Handler(Looper.getMainLooper()).postDelayed(onSimpleListener::doSomething, delayTime);
    }
}
