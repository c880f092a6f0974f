/*
 * Backs a ListView of group entries, inflating one row per item to show its name; setData swaps
 * the list and triggers a redraw.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.ImTempListBean;

import java.util.List;

/**
 * 对讲: 固定/临时分组列表
 */
public class ChatGdListAdapter extends BaseAdapter {

    private Context context;
    private List<ImTempListBean.ContentBean.DataBean> list;

    public ChatGdListAdapter(Context context, List<ImTempListBean.ContentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The reference is replaced, not copied, so later changes to the passed list appear on the
     * next redraw.
     */
    public void setData(List<ImTempListBean.ContentBean.DataBean> list) {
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
        // No item or stable id is exposed; rows are identified only by their position in the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, so only the text is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_gd, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_name);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
