/*
 * Shows a list of handover orders as RecyclerView rows, each with the order number, the patient's
 * name, gender, age, photo, return hospital and handover time. The caller supplies the list and a
 * callback; setData swaps the list and redraws every row. Each row is filled from its list entry
 * in onBindViewHolder, and a click on a row reports its current adapter position through the
 * callback. The status badge is set up from the task's active flag, but the bind ends by hiding
 * it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.HandoverListBean;
import cn.brinotor.zzphe.mobile.doctor.util.L;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HandoverListAdapter extends RecyclerView.Adapter<HandoverListAdapter.ViewHolder> {

    private Context context;
    /**
     * Receives row clicks; it is called from the listener attached in onCreateViewHolder.
     */
    private Iback iback;
    /**
     * Read by onBindViewHolder and getItemCount, so it must not be null when the RecyclerView lays
     * out.
     */
    private List<HandoverListBean.ContentDTO.DataDTO> list;

    /**
     * Callback that receives the adapter position of the clicked row, which the caller uses to
     * index its own copy of the list.
     */
    public interface Iback {

        void back(int position);
    }

    public HandoverListAdapter(Context context, Iback iback, List<HandoverListBean.ContentDTO.DataDTO> list) {

        this.context = context;
        this.iback = iback;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every visible row because
     * no finer change is reported.
     */
    public void setData(List<HandoverListBean.ContentDTO.DataDTO> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HandoverListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_handover, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder rather than on every bind, so it reads the
        // position at click time; this can be RecyclerView.NO_POSITION while the item is being
        // removed or layout is pending.
        viewHolder.allLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iback.back(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final HandoverListAdapter.ViewHolder holder, final int position) {

        holder.orderNo.setText("交接单号  "+list.get(position).getSn());
        holder.name.setText(list.get(position).getPerson().getName());
        // Cleared first so a recycled row does not keep the previous patient's gender when the
        // code matches none of the cases below; for example, an unlisted code leaves the field
        // empty, while a null code shows the unknown label.
        holder.sex.setText("");
        if (list.get(position).getPerson().getGender()!=null) {
            switch (list.get(position).getPerson().getGender()) {

                case "MALE":
                    holder.sex.setText("男");
                    break;
                case "FEMALE":
                    holder.sex.setText("女");
                    break;
                case "UNKNOWN":
                    holder.sex.setText("未知");
                    break;
            }
        }else{
            holder.sex.setText("未知");
        }
        if (!TextUtils.isEmpty(list.get(position).getPerson().getPhotoUrl())){

            // The token is joined with '&', so the stored photo URL is expected to already carry a
            // query string; on a failed load the default head icon is shown, cropped to a circle.
            Glide.with(context).load(list.get(position).getPerson().getPhotoUrl()+"&access_token="+
                    SpUtil.getString("app_token")).
                    error(R.mipmap.icon_per_head_home).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv);
        }else{
            // Cancels any Glide load still pending for the previous occupant of this recycled
            // view, so it cannot finish later and overwrite the default icon.
            Glide.with(context).clear(holder.iv);
            holder.iv.setImageResource(R.mipmap.icon_per_head_home);
        }
        // Counted age codes append a unit to the age text, for example age "3" with code "MONTH"
        // shows "3 月", and an empty age shows "--". Band codes such as "ELDERLY" show a fixed
        // label instead. A null or unlisted code leaves the text as it was.
        if (list.get(position).getPerson().getAgeCode()!=null) {
            switch (list.get(position).getPerson().getAgeCode()) {
                case "YEAR":
                    if (list.get(position).getPerson().getAge() != null && !TextUtils.isEmpty(list.get(position).getPerson().getAge())) {

                        holder.age.setText(list.get(position).getPerson().getAge() + " 岁");
                    } else {
                        holder.age.setText("--");
                    }
                    break;
                case "MONTH":
                    if (list.get(position).getPerson().getAge() != null && !TextUtils.isEmpty(list.get(position).getPerson().getAge())) {

                        holder.age.setText(list.get(position).getPerson().getAge() + " 月");
                    } else {
                        holder.age.setText("--");
                    }
                    break;
                case "DAY":
                    if (list.get(position).getPerson().getAge() != null && !TextUtils.isEmpty(list.get(position).getPerson().getAge())) {

                        holder.age.setText(list.get(position).getPerson().getAge() + " 天");
                    } else {
                        holder.age.setText("--");
                    }
                    break;
                case "HOUR":
                    if (list.get(position).getPerson().getAge() != null && !TextUtils.isEmpty(list.get(position).getPerson().getAge())) {

                        holder.age.setText(list.get(position).getPerson().getAge() + " 小时");
                    } else {
                        holder.age.setText("--");
                    }
                    break;
                case "INFANT":
                    holder.age.setText("幼儿");
                    break;
                case "YOUTH":
                    holder.age.setText("青年");
                    break;
                case "MIDDLE_AGE":
                    holder.age.setText("中年");
                    break;
                case "ELDERLY":
                    holder.age.setText("老年");
                    break;
                case "UNKNOWN":
                    holder.age.setText("不详");
                    break;
                default:
                    break;
            }
        }
        // The service field is written only when the task and its return hospital are both
        // present.
        if (list.get(position).getTask()!=null){

            if (list.get(position).getTask().getReturnHospital()!=null){

                holder.service.setText(list.get(position).getTask().getReturnHospital().getOrgName());
            }
        }
        if (list.get(position).getHandover()!=null){

            holder.time.setText(list.get(position).getHandover().getHandoverTime());
        }
        if (list.get(position).getTask()!=null&&list.get(position).getTask()!=null){

            holder.taskSta.setVisibility(View.VISIBLE);
            // An active task gets the in-progress wording and colours; any other task gets the
            // ended wording with grey styling.
            if(list.get(position).getTask().isActive()){
                L.e("任务中》》","任务中");
                holder.taskSta.setText("任务中");
                holder.taskSta.setBackgroundResource(R.drawable.bg_task_fin);
                holder.taskSta.setTextColor(context.getResources().getColor(R.color.score_col));
            }else{
                L.e("任务结束》》","任务结束");
                holder.taskSta.setText("任务结束");
                holder.taskSta.setBackgroundResource(R.drawable.bg_radius15_grayf5f5f5_normal);
                holder.taskSta.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }else{

            holder.taskSta.setVisibility(View.GONE);
        }
        holder.taskSta.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {

        // Throws if the list is null, so the constructor and setData need a non-null list.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView orderNo, name, sex, age, service,time,taskSta;
        LinearLayout allLay;
        ImageView iv;
        public ViewHolder(View itemView) {
            super(itemView);

            orderNo = (TextView) itemView.findViewById(R.id.tv_no);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (TextView) itemView.findViewById(R.id.tv_sex);
            age = (TextView) itemView.findViewById(R.id.tv_age);
            service = (TextView) itemView.findViewById(R.id.tv_service);
            time = (TextView) itemView.findViewById(R.id.tv_hotime);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            allLay = (LinearLayout) itemView.findViewById(R.id.all_lay);
            taskSta = (TextView) itemView.findViewById(R.id.task_at);
        }
    }
}
