/*
 * Lists vehicles by their number and appends a marker to vehicles whose bean reports
 * `isInMission`. Tapping a vehicle that is on a mission shows a toast and goes no further. Tapping
 * any other vehicle hands its bean to `Iback.back`, so only free vehicles reach the caller.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean;
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {

    private Context context;
    private List<TasCarListBean.ContentBean.DataBean> list;
    private Iback iback;

    public CarListAdapter(Context context,List<TasCarListBean.ContentBean.DataBean> list,Iback iback) {
        this.context=context;
        this.list=list;
        this.iback=iback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_lists, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The listener is attached once, when the holder is created. It reads
        // `getAdapterPosition()` at click time, so it acts on whichever item the recycled holder
        // is showing now.
        viewHolder.carLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(viewHolder.getAdapterPosition()).isInMission()){
                    ToastUtil.show("车辆正在执行任务，请选择其它车辆");
                }else {
                    iback.back(list.get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list.get(position).isInMission()){
            // The displayed text is the vehicle number followed by a fixed suffix. Free vehicles
            // show the bare number.
            holder.carName.setText(list.get(position).getNo()+" - 任务中");
        }else {
            holder.carName.setText(list.get(position).getNo());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView carName,carState;
        LinearLayout carLay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            carName=(TextView)itemView.findViewById(R.id.tv_car_no);
            carState=(TextView)itemView.findViewById(R.id.tv_car_state);
            carLay=(LinearLayout)itemView.findViewById(R.id.ll_car_lay);
        }
    }

    /**
     * Receives the bean of the vehicle the user picked. It is never called for a vehicle that is
     * on a mission.
     */
    public interface Iback{
        void back(TasCarListBean.ContentBean.DataBean backBean);
    }
}
