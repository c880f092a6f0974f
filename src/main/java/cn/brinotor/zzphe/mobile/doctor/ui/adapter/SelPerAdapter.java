/*
 * Lists the entries of a DriverListBean response as rows, each showing the entry's name beside a
 * fixed avatar image. Tapping a row's ll_car_lay hands the whole bean at that position to Iback.
 * The list is held by reference and there is no setData, so the shown data can change only through
 * the caller's own reference.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean;

import java.util.List;

public class SelPerAdapter extends RecyclerView.Adapter<SelPerAdapter.ViewHolder>{
    private Context context;
    private List<DriverListBean.ContentBean.DataBean> list;
    /**
     * Receives the tapped entry's bean itself, not an id or a position.
     */
    private Iback iback;

    public interface Iback{
        void back(DriverListBean.ContentBean.DataBean driver);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView carName;
        TextView carState;
        LinearLayout carLay;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_per);
            carName = itemView.findViewById(R.id.tv_car_no);
            carState = itemView.findViewById(R.id.tv_car_state);
            carLay = itemView.findViewById(R.id.ll_car_lay);
        }
    }

    public SelPerAdapter(Context context, List<DriverListBean.ContentBean.DataBean> list, Iback iback) {
        this.context = context;
        this.list = list;
        this.iback=iback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_lists, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder; the position is read at tap time, so the listener follows rebinds
        // to other rows.
        viewHolder.carLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iback.back(list.get(viewHolder.getAdapterPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.carName.setText(list.get(position).getName());
        // Every row gets the same avatar resource; no image is read from the entry.
        holder.head.setImageResource(R.mipmap.ic_app_me_avatar);
    }

    /**
     * One row per entry; list must be non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
