/*
 * A general confirmation dialog that shows a caller-supplied message. It replies through
 * IGenderBack with "1" when the continue button is tapped and "0" from the cancel or the single
 * con_more button. The constructor sets the layout: sta true hides cancel and continue and shows
 * only con_more, and a non-empty conText relabels the continue button.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

public class ConfDialog extends Dialog {
    private Context context;
    private String tex;
    /**
     * This is unboxed in onCreate, so the four-argument constructor needs a non-null value. False
     * keeps the two-button layout.
     */
    private Boolean sta = false;
    private String conText;
    private IGenderBack iGenderBack;
    private TextView mName;

    public ConfDialog(Context context, String tex, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.tex = tex;
        this.iGenderBack = iGenderBack;


    }

    public ConfDialog(Context context, String tex, Boolean sta, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.tex = tex;
        this.sta = sta;
        this.iGenderBack = iGenderBack;
    }

    public ConfDialog(Context context, String tex, String conText, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.tex = tex;
        this.conText = conText;
        this.iGenderBack = iGenderBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conf);
        this.mName = findViewById(R.id.tit_name);
        // The message is shown as plain text, unlike the HTML count message of the patient dialog
        // that uses the same layout.
        this.mName.setText(this.tex);
        // A null or empty conText, as left by the constructors that omit it, keeps the layout's
        // own button label.
        if (!TextUtils.isEmpty(this.conText)) {
            TextView mTvCon = findViewById(R.id.con);
            mTvCon.setText(this.conText);
        }
        if (this.sta) {
            findViewById(R.id.can).setVisibility(View.GONE);
            findViewById(R.id.con).setVisibility(View.GONE);
            findViewById(R.id.con_more).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.can).setVisibility(View.VISIBLE);
            findViewById(R.id.con).setVisibility(View.VISIBLE);
            findViewById(R.id.con_more).setVisibility(View.GONE);
        }
        // Each handler reports its answer before dismissing, so the callback runs while the dialog
        // is still attached.
        findViewById(R.id.can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfDialog.this.iGenderBack.back("0");
                ConfDialog.this.dismiss();
            }
        });
        findViewById(R.id.con).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfDialog.this.iGenderBack.back("1");
                ConfDialog.this.dismiss();
            }
        });
        findViewById(R.id.con_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfDialog.this.iGenderBack.back("0");
                ConfDialog.this.dismiss();
            }
        });
    }

    public interface IGenderBack {
        void back(String name);
    }
}
