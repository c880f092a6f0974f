/*
 * Shows a list of disease types in a RecyclerView, each row with its name and an on/off icon.
 * Tapping a row flips `ckState` directly on the beans in the list the adapter was given. When
 * `isSin` is true, a tap leaves at most one item checked; otherwise any number can be checked.
 * After each tap, `Iback.back` receives 1 if the last item in the list is checked and 2 if it is
 * not. `getList` and `getData` read the checked items back, and `setCanClink` turns taps off.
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
import cn.brinotor.zzphe.mobile.doctor.bean.DiseaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeAdapter extends RecyclerView.Adapter<BaseTypeAdapter.ViewHolder> {

    private Context context;
    private List<DiseaseTypeBean> list;
    private Iback iback;
    /**
     * Chooses single-select mode when true. It is a boxed Boolean that the click handler unboxes,
     * so passing null throws on the first tap.
     */
    private  Boolean isSin;
    private Boolean canClink=true;

    public BaseTypeAdapter(Context context, List<DiseaseTypeBean> list, Boolean isSin, Iback iback) {
        this.context = context;
        this.list = list;
        this.iback=iback;
        this.isSin=isSin;
    }

    public void setData(List<DiseaseTypeBean> list){
        this.list=list;
        this.notifyDataSetChanged();
    }

    /**
     * Once this is called, taps are ignored for the rest of the adapter's life, because nothing in
     * this class sets the flag back to true.
     */
    public void setCanClink(){
        this.canClink=false;
    }

    /**
     * Returns the names of the checked items in list order. The result is an empty list when
     * nothing is checked.
     */
    public List<String> getList(){
        List<String> backList=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            if (list.get(i).isCkState()){
                backList.add(list.get(i).getName());
            }
        }
        return backList;
    }


    /**
     * Returns the checked bean objects themselves, in list order, so changes to them also show up
     * in the adapter's list.
     */
    public List<DiseaseTypeBean> getData(){
        List<DiseaseTypeBean> backList=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            if (list.get(i).isCkState()){
                backList.add(list.get(i));
            }
        }
        return backList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_type, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClink){
                    if(isSin){
                        // The tapped item's state is read before every item is cleared. This lets
                        // a second tap on the checked item uncheck it: with item 2 checked,
                        // tapping item 2 clears everything and sets it to !true, which is false;
                        // tapping item 3 instead leaves only item 3 checked.
                        boolean st=list.get(viewHolder.getAdapterPosition()).isCkState();
                        for (int i=0;i<list.size();i++){
                            list.get(i).setCkState(false);
                        }
                        list.get(viewHolder.getAdapterPosition()).setCkState(!st);
                    }else {
                        list.get(viewHolder.getAdapterPosition()).setCkState(!list.get(viewHolder.getAdapterPosition()).isCkState());
                    }
                    // Only the last item decides the code, whichever row was tapped. In
                    // multi-select mode, if the last item is already checked and another row is
                    // tapped, the handler still sends 1.
                    if (list.get(list.size()-1).isCkState()){
                        iback.back(1);
                    }else {
                        iback.back(2);
                    }

                    // A full refresh is needed because single-select mode can change rows other
                    // than the tapped one.
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_type.setText(list.get(position).getName());
        if (list.get(position).isCkState()){
            holder.ck_st.setImageResource(R.mipmap.icon_gender_on);
        }else {
            holder.ck_st.setImageResource(R.mipmap.icon_gender_off);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static   class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        ImageView ck_st;
        LinearLayout all_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            ck_st=(ImageView)itemView.findViewById(R.id.iv_sta);
            all_lay=(LinearLayout)itemView.findViewById(R.id.all_lay);
        }
    }

    public interface Iback {
        void back(int state);
    }
}
