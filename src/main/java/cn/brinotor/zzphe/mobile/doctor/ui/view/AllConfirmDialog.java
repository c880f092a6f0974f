/*
 * A confirmation dialog that shows a caller-supplied message and reports the user's choice through
 * IStateBack. The cancel button reports RYSTATE_NO and the confirm button reports RYSTATE_YES, and
 * each then closes the dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

public class AllConfirmDialog extends Dialog {
    /**
     * These are the codes passed to IStateBack.back: 0 means the user declined and 1 means they
     * agreed.
     */
    public static final int RYSTATE_NO = 0;//不同意
    public static final int RYSTATE_YES = 1;//同意
    private IStateBack iStateBack;
    private String tex;

    public AllConfirmDialog(Context context, String tex, IStateBack iStateBack) {
        super(context, R.style.CustomDialog);
        this.iStateBack = iStateBack;
        this.tex = tex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView textView = findViewById(R.id.tv_msg_text);
        textView.setText(tex);

        // The callback runs before dismiss, so the caller gets the choice while the dialog is
        // still showing.
        findViewById(R.id.state_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iStateBack.back(RYSTATE_NO);
                dismiss();
            }
        });
        findViewById(R.id.state_con).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iStateBack.back(RYSTATE_YES);
                dismiss();
            }
        });


        // 设置点击外围解散
        setCanceledOnTouchOutside(true);

    }

    /**
     * Single-method callback. A tap outside closes the dialog without calling it.
     */
    public interface IStateBack {
        void back(int state);
    }
}
