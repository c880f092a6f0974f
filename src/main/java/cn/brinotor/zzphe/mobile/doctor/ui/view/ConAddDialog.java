/*
 * A dialog that tells the user how many patient records already exist and asks whether to keep
 * adding. It replies through IGenderBack with "1" to continue or "0" otherwise. The constructors
 * choose between two layouts: with sta true only the single con_more button shows, while the
 * default shows cancel and continue. When conText is given, it replaces the continue button's
 * label.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

/**
 * 患者确认是否继续添加对话框
 */
public class ConAddDialog extends Dialog {
    private Context context;
    private String tex;
    /**
     * This must not be null, because onCreate unboxes it in the if test. It stays false for the
     * constructors that do not take it.
     */
    private Boolean sta = false;
    private String conText;
    private IGenderBack iGenderBack;
    private TextView mName;

    public ConAddDialog(Context context, String tex, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.tex = tex;
        this.iGenderBack = iGenderBack;


    }

    public ConAddDialog(Context context, String tex, Boolean sta, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.tex = tex;
        this.sta = sta;
        this.iGenderBack = iGenderBack;
    }

    public ConAddDialog(Context context, String tex, String conText, IGenderBack iGenderBack) {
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
        mName = findViewById(R.id.tit_name);
        // tex is spliced into HTML as the record count. With tex "3", the text reads that there
        // are currently 3 patient records, with the number in the font colour, followed by a line
        // break and the question whether to add more.
        String strMsg = "    当前已有<font color=\"#3887FD\">" + tex + "</font>条患者信息，<br/>是否继续增加？    ";
        mName.setText(Html.fromHtml(strMsg));
        // A null or empty conText leaves the layout's own label on the continue button.
        if (!TextUtils.isEmpty(conText)) {
            TextView con = findViewById(R.id.con);
            con.setText(conText);
        }
        if (sta) {
            findViewById(R.id.can).setVisibility(View.GONE);
            findViewById(R.id.con).setVisibility(View.GONE);
            findViewById(R.id.con_more).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.can).setVisibility(View.VISIBLE);
            findViewById(R.id.con).setVisibility(View.VISIBLE);
            findViewById(R.id.con_more).setVisibility(View.GONE);
        }
        findViewById(R.id.can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iGenderBack.back("0");
                dismiss();
            }
        });
        findViewById(R.id.con).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iGenderBack.back("1");
                dismiss();
            }
        });
        findViewById(R.id.con_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single-button layout reports "0", the same answer as cancel.
                iGenderBack.back("0");
                dismiss();
            }
        });


    }

    public interface IGenderBack {
        void back(String name);
    }
}
