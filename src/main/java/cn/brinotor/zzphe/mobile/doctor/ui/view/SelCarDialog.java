/*
 * Shows task vehicles through CarListAdapter in an untitled dialog. When the adapter reports a
 * chosen vehicle, the dialog forwards it to the caller's Iback and then dismisses itself.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean;
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.CarListAdapter;

import java.util.List;

/**
 * 选择任务车辆弹窗
 */
public class SelCarDialog extends Dialog {
    private Context context;
    private List<TasCarListBean.ContentBean.DataBean> list;
    private Iback iback;

    public SelCarDialog(Context context, List<TasCarListBean.ContentBean.DataBean> list, Iback iback) {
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
        // The caller's back runs first and the dialog closes afterwards, so the caller receives
        // the bean while the dialog is still showing.
        recyclerView.setAdapter(new CarListAdapter(context, list, new CarListAdapter.Iback() {
            @Override
            public void back(TasCarListBean.ContentBean.DataBean backBean) {
                iback.back(backBean);
                dismiss();
            }
        }));
    }

    public interface Iback {
        void back(TasCarListBean.ContentBean.DataBean it);
    }
}
