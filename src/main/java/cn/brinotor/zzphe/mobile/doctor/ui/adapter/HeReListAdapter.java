/*
 * Shows a list of patient records, each with the patient's name, gender, age, ID number and a
 * round photo. The caller supplies the list and a callback; a row click passes that patient's name
 * and ID number back as strings. Rows are filled in onBindViewHolder from the person inside each
 * record, and setData swaps the list and redraws every row.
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
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

 public class HeReListAdapter extends RecyclerView.Adapter<HeReListAdapter.ViewHolder> {

    private Context context;
    private List<PatientInformationListResult.ContentBean.DataBean.EmrsBean> list;
    private Iback iback;

    /**
     * Click callback that receives the patient's name and ID number, not the row position.
     */
    public interface Iback{

        void back(String name,String idNum);
    }

    public HeReListAdapter(Context context, List<PatientInformationListResult.ContentBean.DataBean.EmrsBean> list,Iback iback) {

        this.context = context;
        this.list = list;
        this.iback = iback;
    }

    public void setData(List<PatientInformationListResult.ContentBean.DataBean.EmrsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HeReListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_records_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HeReListAdapter.ViewHolder holder, final int position) {

        String te = list.get(position).getPerson().getName();
        holder.name.setText(te);
        // Reset before the switch so a recycled row shows an empty gender when the code is null,
        // the text "null", or a value outside the three cases.
        holder.sex.setText("");
        if (list.get(position).getPerson()!=null&&list.get(position).getPerson().getGender()!=null&&!list.get(position).getPerson().getGender().equals("null")) {

            switch (list.get(position).getPerson().getGender()) {

                case "MALE":
                    holder.sex.setText("男");
                    break;
                case "FEMALE":
                    holder.sex.setText("女");
                    break;
                case "UNKNOWN":
                    holder.sex.setText("不详");
                    break;
            }
        }
        // The age is shown as given, with no unit added, unlike the handover list.
        holder.age.setText(list.get(position).getPerson().getAge());
        holder.idNum.setText(list.get(position).getPerson().getIdNum());

        if (!TextUtils.isEmpty(list.get(position).getPerson().getPhotoUrl())) {

            // The token is joined with '&', so the photo URL is expected to already carry a query
            // string; on a failed load the default icon is shown.
            Glide.with(context).load(list.get(position).getPerson().getPhotoUrl() + "&access_token=" +
                    SpUtil.getString("app_token")).
                    error(R.mipmap.icon_per_head_home).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.pic);
        } else {

            // With no photo URL, the default icon also goes through Glide with the same circle
            // crop, so it matches loaded photos and replaces any request still pending on the
            // recycled view.
            Glide.with(context).load(R.mipmap.icon_per_head_home).
                    error(R.mipmap.icon_per_head_home).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.pic);
        }
        // A new listener is set on every bind and reads the entry at the position captured at that
        // bind.
        holder.allLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Concatenating with "" turns a null name or ID number into the text "null"
                // instead of passing null.
                iback.back(""+list.get(position).getPerson().getName(),""+list.get(position).getPerson().getIdNum());
            }
        });
    }

    @Override
    public int getItemCount() {

        // Throws if the list is null, so the constructor and setData need a non-null list.
        return list.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, sex, age,idNum;
        ImageView pic;
        LinearLayout allLay;
        public ViewHolder(View itemView) {
            super(itemView);

            pic = (ImageView)itemView.findViewById(R.id.iv_head_te);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (TextView) itemView.findViewById(R.id.tv_sex);
            age = (TextView) itemView.findViewById(R.id.tv_age);
            idNum = (TextView) itemView.findViewById(R.id.tv_idnum);
            allLay =  itemView.findViewById(R.id.all_lay);
        }
    }
}
