/*
 * Offers pin and delete in the CustomDialog style. Tapping either passes RYSTATE_TOP or
 * RYSTATE_DEL to the IStateBack given at construction, then dismisses. A touch outside closes the
 * dialog without any callback.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brinotor.zzphe.mobile.doctor.R;

/**
 * 会话长按: 置顶 / 删除
 */
public class RyDeleteDialog extends Dialog {
    /**
     * These two codes are the only values back receives from this dialog.
     */
    public static final int RYSTATE_TOP = 0;//置顶
    public static final int RYSTATE_DEL = 1;//删除
    private IStateBack iStateBack;

    public RyDeleteDialog(Context context, IStateBack iStateBack) {
        super(context, R.style.CustomDialog);
        this.iStateBack = iStateBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ry_delete);
        findViewById(R.id.tv_ry_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iStateBack.back(RYSTATE_TOP);
                dismiss();
            }
        });
        findViewById(R.id.tv_ry_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iStateBack.back(RYSTATE_DEL);
                dismiss();
            }
        });
        // Outside touches dismiss the dialog without reaching either listener.
        setCanceledOnTouchOutside(true);
    }

    public interface IStateBack {
        void back(int state);
    }
}
