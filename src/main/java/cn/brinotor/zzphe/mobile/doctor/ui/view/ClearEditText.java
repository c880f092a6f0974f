/*
 * AppCompatEditText that has only the layout-inflation constructor, so it can be inflated from XML
 * but not created with a context alone.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 患者信息输入框
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
