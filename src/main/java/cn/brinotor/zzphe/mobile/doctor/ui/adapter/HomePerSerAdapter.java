/*
 * Backs a ListView of person search results, showing each person's name and unit name in a
 * recycled row.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean;

import java.util.List;

/**
 * 对讲: 人员搜索结果
 */
public class HomePerSerAdapter extends BaseAdapter {

    private Context context;
    private List<ImUserListBean.ContentBean.DataBean.UnitDataBean> list;

    public HomePerSerAdapter(Context context, List<ImUserListBean.ContentBean.DataBean.UnitDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or stable id is exposed; rows are identified only by their position in the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused when one is given, and both text fields are overwritten on
            // every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_per_ser, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_name);
        TextView unit = convertView.findViewById(R.id.tv_us_org);
        name.setText(list.get(position).getName());
        unit.setText(list.get(position).getUnitName());
        return convertView;
    }
}
