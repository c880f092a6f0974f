/*
 * Shows BeanImage thumbnails in a RecyclerView, drawing each bean's scaled bitmap. The item
 * background switches between share_item_bg and Black according to the bean's selected flag. A tap
 * on an item hands that bean and its position to the BiConsumer supplied by the caller. clear
 * recycles every scaled bitmap and releases the list and the callback.
 */
package com.brinotor.smxy.ultrasonicwave.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.bean.BeanImage;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 * 打印邮件图片的适配器
 */
public class AdapterPrint extends RecyclerView.Adapter<AdapterPrint.ViewHolder>
{
    private List<BeanImage> m_list;
    private BiConsumer<BeanImage, Integer> m_consumer;

    public AdapterPrint(List<BeanImage> list, BiConsumer<BeanImage, Integer> consumer)
    {
        m_list = list;
        m_consumer = consumer;
    }

    //存储grid的item上的控件
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_pic;

        ViewGroup vg_item;

        public ViewHolder(View itemView)
        {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.share_pic);
            vg_item = itemView.findViewById(R.id.share_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //创建Item的时候会调用这个方法，是用来初始创建view和viewholder的
        View view = AppConfig.getController().inflate(R.layout.window_print_rcl_item);
        //创建viewholder实例，用来存储所有控件
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        //对item进行加载和显示

        //当集合中没有内容时，不获取控件对象，因为此时是空指针
        if (m_list.size() != 0)
        {
            // Position must lie inside the list; the size check above only rules out the empty
            // case.
            BeanImage beanImage = m_list.get(position);
            //把bitmap传进imageview里面
            holder.iv_pic.setImageBitmap(beanImage.getBitmapScaled());
            //根据选中状态设置背景
            if (beanImage.isSelected())
            {
                // Both branches set a background, so a recycled holder never keeps the previous
                // item's highlight.
                holder.vg_item.setBackgroundResource(R.drawable.share_item_bg);
            }
            else
            {
                holder.vg_item.setBackgroundResource(R.color.Black);
            }

            //设置监听事件
            if (m_consumer != null)
            {
                // The lambda captures this bean and position and is set again on each bind, so a
                // recycled holder reports the item it now shows.
                holder.vg_item.setOnClickListener(v ->
                {
                    try
                    {
                        m_consumer.accept(beanImage, position);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // m_list must be non-null here, so the adapter must not be asked for its count after
        // clear().
        return m_list.size();
    }

    public void clear()
    {
        if (m_list != null && m_list.size() != 0)
        {
            for (int i = 0; i < m_list.size(); i++)
            {
                // Recycling frees the pixel memory of each bean's scaled bitmap, so these beans
                // cannot be drawn again afterwards.
                m_list.get(i).getBitmapScaled().recycle();
            }
            m_list.clear();
        }

        m_list = null;
        m_consumer = null;
    }
}
