/*
 * Renders the options of one scoring item as a single-choice list and tracks the score of the
 * chosen option. A tap clears every option's flag, toggles the tapped one and stores the outcome
 * in sta and num. It then redraws all rows and reports to InumBack, first through ckSta and then
 * through back. Callers can read the latest outcome through getSta and getNum.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.InspectStateBean;

import java.util.List;

/**
 * 医学评分(MEWS/GCS/ISS)的一项: 单选,选中项的分值计入总分
 */
public class MewsAdapter extends RecyclerView.Adapter<MewsAdapter.ViewHolder> {

    private Context context;
    private List<InspectStateBean> list;
    private InumBack inumBack;
    /** 本项是否已选 */
    private boolean sta;
    /** 本项得分 */
    private int num;

    /**
     * Receives the outcome of every tap; ckSta is always called before back.
     */
    public interface InumBack {
        /** 选中状态变化(用于统计未评项) */
        void ckSta(boolean sta);

        /** 分值变化 */
        void back(boolean sta, int num);
    }

    public MewsAdapter(Context context, List<InspectStateBean> list, InumBack inumBack) {
        this.context = context;
        this.list = list;
        this.inumBack = inumBack;
    }

    /**
     * Reflects only taps made through this adapter; before any tap it returns false, even if an
     * option in the list is already flagged.
     */
    public boolean getSta() {
        return sta;
    }

    public int getNum() {
        return num;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mews, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current binding.
                InspectStateBean clicked = list.get(viewHolder.getAdapterPosition());
                // Tapping the chosen option again turns it off and leaves nothing chosen.
                boolean check = !clicked.isState();
                // Every flag is cleared before the tapped one is set, which keeps at most one
                // option chosen.
                for (InspectStateBean bean : list) {
                    bean.setState(false);
                }
                clicked.setState(check);
                sta = check;
                // Example: with options scoring 0, 1 and 3, tapping the 3 gives sta true and num
                // 3, and tapping it again gives sta false and num 0.
                num = check ? clicked.getNum() : 0;
                // A full refresh also redraws the icon of the option that was just cleared.
                notifyDataSetChanged();
                inumBack.ckSta(sta);
                inumBack.back(sta, num);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InspectStateBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The icon follows the bean's own state flag, not sta.
        holder.state.setImageResource(bean.isState() ? R.mipmap.icon_ckstate_on : R.mipmap.icon_ckstate_off);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.iv_ckstate);
        }
    }
}
