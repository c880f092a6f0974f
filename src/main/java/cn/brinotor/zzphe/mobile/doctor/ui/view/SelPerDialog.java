/*
 * Shows task personnel through SelPerAdapter in an untitled dialog that uses the same
 * dialog_sel_list layout as the vehicle picker. The person the adapter reports is handed to the
 * caller's Iback, and then the dialog dismisses itself.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean;
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.SelPerAdapter;

import java.util.List;

/**
 * 选择任务人员(司机/护士/担架员)弹窗
 */
public class SelPerDialog extends Dialog {
    private Context context;
    private List<DriverListBean.ContentBean.DataBean> list;
    private Iback iback;

    public SelPerDialog(Context context, List<DriverListBean.ContentBean.DataBean> list, Iback iback) {
        super(context, R.style.Dialog);
        this.context = context;
        this.list = list;
        this.iback = iback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which locks the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sel_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The caller's back runs before dismiss, so the caller receives the person while the
        // dialog is still on screen.
        recyclerView.setAdapter(new SelPerAdapter(context, list, new SelPerAdapter.Iback() {
            @Override
            public void back(DriverListBean.ContentBean.DataBean driver) {
                iback.back(driver);
                dismiss();
            }
        }));
    }

    public interface Iback {
        void back(DriverListBean.ContentBean.DataBean driver);
    }
}
