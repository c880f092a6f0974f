/*
 * Dialog in the CustomDialog style that shows the message given at construction. msg is final and
 * read only in onCreate, so the text is set once, when the dialog is first created.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

/**
 * 加载框
 */
public class LoadProDialog extends Dialog {

    private final String msg;

    public LoadProDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_pro);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
    }
}
