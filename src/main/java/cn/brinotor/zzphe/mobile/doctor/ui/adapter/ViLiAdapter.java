/*
 * Backs a ListView of online vehicles and individual units, labelling each row according to the
 * entry's type; setData swaps the list and redraws it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean;

import java.util.List;

/**
 * 在线车辆/单兵列表
 */
public class ViLiAdapter extends BaseAdapter {

    private Context context;
    private List<LiUntiBean.ContentBean.DataBeanXX> list;

    public ViLiAdapter(Context context, List<LiUntiBean.ContentBean.DataBeanXX> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The reference is replaced, not copied, and all rows are redrawn.
     */
    public void setData(List<LiUntiBean.ContentBean.DataBeanXX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vi_li, parent, false);
        }
        // The whole label is rebuilt on every bind, so a recycled row never keeps old text.
        LiUntiBean.ContentBean.DataBeanXX bean = list.get(position);
        TextView name = convertView.findViewById(R.id.tv_name);
        // Type "VEHICLE" shows the parent's short name, "--", the vehicle number and a vehicle
        // label, for example a short name A and vehicle number B give "A--B" followed by the
        // label.
        if ("VEHICLE".equals(bean.getType())) {
            name.setText(bean.getParent().getData().getShortName() + "--" + bean.getData().getVehicleNo() + " (车辆)");
        } else {
            // Any other type, null included, is shown as an individual unit by user name.
            name.setText(bean.getData().getUserName() + " (单兵)");
        }
        return convertView;
    }
}
