/*
 * Lists past tasks with number, call reason, assignment time and address, and hands the tapped
 * entry to Iback. setData swaps the list and refreshes every row. The click handler is attached
 * once per view holder and reads the current list at tap time.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult;

import java.util.List;

/**
 * 历史任务列表
 */
public class TaskHisAdapter extends RecyclerView.Adapter<TaskHisAdapter.ViewHolder> {

    private Context context;
    private Iback iback;
    private List<TaskDetInfoResult.ContentBean.DataBean> list;

    /**
     * Receives the task entry of the tapped row.
     */
    public interface Iback {
        void back(TaskDetInfoResult.ContentBean.DataBean poi);
    }

    public TaskHisAdapter(Context context, Iback iback, List<TaskDetInfoResult.ContentBean.DataBean> list) {
        this.context = context;
        this.iback = iback;
        this.list = list;
    }

    /**
     * Replaces the reference, so the owner's list is used directly, and then redraws all rows.
     */
    public void setData(List<TaskDetInfoResult.ContentBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_his, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position, so a row recycled for another
                // position reports the right task.
                iback.back(list.get(viewHolder.getAdapterPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskDetInfoResult.ContentBean.DataBean bean = list.get(position);
        holder.number.setText(bean.getSn());
        holder.reason.setText(bean.getCallReason());
        // Concatenating with an empty string turns the time into text, whatever its type.
        holder.time.setText(bean.getAssignedTime() + "");
        // A missing location or address leaves the field blank.
        if (bean.getRescueLoc() != null && bean.getRescueLoc().getAddress() != null) {
            holder.address.setText(bean.getRescueLoc().getAddress().getText());
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the address of a
            // previous task.
            holder.address.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number, reason, time, address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_task_number);
            reason = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            address = itemView.findViewById(R.id.tv_address);
        }
    }
}
