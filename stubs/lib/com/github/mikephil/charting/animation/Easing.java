// Stand-in for MPAndroidChart's Easing (PhilJay/MPAndroidChart): the easing named for animations, which draw nothing here.
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutCubic
}
