/*
 * Shows health-record fields as name and value rows. Each entry either carries a single value
 * string or, when its array flag is set, a list of values that are joined into one numbered line.
 * A divider under the row is shown only for one fixed field name. setData replaces the list and
 * redraws all rows.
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
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDataBean;

import java.util.List;

public class HeReAdapter extends RecyclerView.Adapter<HeReAdapter.ViewHolder> {

    private Context context;
    private List<HeReDataBean> list;

    public HeReAdapter(Context context, List<HeReDataBean> list) {

        this.context = context;
        this.list = list;
    }

    public void setData(List<HeReDataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HeReAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_records_det, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HeReAdapter.ViewHolder holder, final int position) {

        holder.name.setText(list.get(position).getName());
        // When the flag is true, the list entries are numbered from 1 and joined, for example
        // ["a","b"] gives "1：a;  2：b;  ". The text is set on each loop pass, so the last pass
        // leaves the full string. A null or empty list shows an empty value.
        if (list.get(position).getIdAr()){

            if (list.get(position).getDat()!=null&&list.get(position).getDat().size()>0){

                String tex = "";
                for (int i=0;i<list.get(position).getDat().size();i++){

                    tex = tex+(i+1)+"："+list.get(position).getDat().get(i)+";  ";
                    holder.value.setText(tex);
                }
            }else{

                holder.value.setText("");
            }
        }else{

            holder.value.setText(list.get(position).getValue());
        }
        // The divider is toggled on every bind so recycled rows do not keep it. The name must not
        // be null, because equals is called on it.
        if (list.get(position).getName().equals("疾病史")){

            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // Throws if the list is null, so the constructor and setData need a non-null list.
        return list.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, value;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.it_name);
            value = (TextView) itemView.findViewById(R.id.it_value);
            line = (View)itemView.findViewById(R.id.line_sta);
        }
    }
}
