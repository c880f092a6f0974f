/*
 * Slides a view by one full screen width using translationX: in from the right over 230 ms, or out
 * to the right over 260 ms. Nothing resets translationX afterwards, so a view slid out stays
 * offscreen.
 */
package com.brinotor.smxy.ultrasonicwave.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 窗口的进入（右侧滑入）与返回（向右滑出）动画
 */
public final class Anim {

    private Anim() {
    }

    public static void execEnterAnimator(View view) {
        ObjectAnimator.ofFloat(view, "translationX", view.getResources().getDisplayMetrics().widthPixels, 0f)
                .setDuration(230).start();
    }

    public static void execBackAnimator(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0f, view.getResources().getDisplayMetrics().widthPixels)
                .setDuration(260).start();
    }
}
