/*
 * Bare Dialog in the CustomDialog style; it sets no content view and adds no behavior beyond the
 * style.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;

import cn.brinotor.zzphe.mobile.doctor.R;

/**
 * 确定/取消对话框(导航界面持有,未显示)
 */
public class MyDialogSureCancel extends Dialog {

    public MyDialogSureCancel(Context context) {
        super(context, R.style.CustomDialog);
    }
}
