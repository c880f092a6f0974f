/*
 * Lists strings in a plain ListView and shows the second ';'-separated field of each one. A tap on
 * an item's vi_click view passes that item's position to the Consumer given at construction.
 * Exceptions thrown by the consumer are printed rather than passed on.
 */
package com.brinotor.smxy.ultrasonicwave.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 配件选择的适配器
 */
public class AdapterParts extends BaseAdapter
{
    private List<String> m_list;
    private Consumer<Integer> m_consumer;

    public AdapterParts(List<String> list, Consumer<Integer> consumer)
    {
        m_list = list;
        m_consumer = consumer;
    }

    @Override
    public int getCount()
    {
        // A null list is reported as empty, so the adapter can be attached before any data exists.
        if (m_list == null || m_list.size() == 0)
        {
            return 0;
        }
        else
            return m_list.size();
    }

    @Override
    public String getItem(int position)
    {
        return m_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = AppConfig.getController().inflate(R.layout.dialog_set_listview_item);

            viewHolder.m_tv = convertView.findViewById(R.id.tv_item);
            viewHolder.m_view = convertView.findViewById(R.id.vi_click);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each entry must contain at least one ';' separator; for "a;b;c" the row shows "b".
        viewHolder.m_tv.setText(getItem(position).split(";")[1]);

        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows, not the one it was created for.
        viewHolder.m_view.setOnClickListener(v ->
        {
            //点击项监听
            if (m_consumer != null)
            {
                try
                {
                    m_consumer.accept(position);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    static class ViewHolder
    {
        TextView m_tv;
        View m_view;
    }
}
