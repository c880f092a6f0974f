/*
 * A gender picker dialog that pre-checks the box matching the current value. It returns the string
 * of whichever row the user taps and closes right after.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.brinotor.zzphe.mobile.doctor.R;

public class CustomDialog extends Dialog {

    private Context context;
    /**
     * This is used in a switch in onCreate, so it must not be null. A value other than the two
     * handled strings leaves both boxes unchecked.
     */
    private String gebder;
    private IGenderBack iGenderBack;
    private CheckBox maleCk;
    private CheckBox faMaleCk;

    public CustomDialog(Context context, String gender, IGenderBack iGenderBack) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.gebder = gender;
        this.iGenderBack = iGenderBack;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender);
        maleCk = findViewById(R.id.ck_male);
        faMaleCk = findViewById(R.id.ck_famale);

        switch (gebder) {
            case "男":
                maleCk.setChecked(true);
                break;
            case "女":
                faMaleCk.setChecked(true);
                break;
        }
        // The click listeners sit on the row containers, not on the checkboxes. The answer is the
        // fixed string for that row, not any checkbox state.
        findViewById(R.id.ll_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iGenderBack.back("男");
                dismiss();
            }
        });
        findViewById(R.id.ll_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iGenderBack.back("女");
                dismiss();
            }
        });
    }

    public interface IGenderBack {
        void back(String name);
    }


}
