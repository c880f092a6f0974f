/*
 * Renders one print preview page in a RecyclerView from up to four BeanImage files. Once a
 * non-empty list is set, the adapter exposes a single item and uses the list size as its view
 * type. onCreateViewHolder then inflates the one-, two-, three- or four-picture layout and creates
 * the matching holder. onBindViewHolder tells the holder kinds apart with instanceof, decodes each
 * image file from its path with BitmapFactory and scales it to a fixed box. Each box is given in
 * dp and converted with the global screen density, and the result goes into the matching
 * ImageView. setStringList must be called before the RecyclerView lays out the adapter.
 */
package com.brinotor.smxy.ultrasonicwave.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.bean.BeanImage;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.controller.AppController;
import com.brinotor.smxy.ultrasonicwave.utils.Utils;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsBitmap;

import java.util.List;

/**
 * 发送邮件添加图片的适配器
 */
public class AdapterPrintImage extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Set only through setStringList and null until then, which getItemCount treats as having no
     * item.
     */
    private List<BeanImage> m_FileList;
    /**
     * Used only to inflate the item layouts; clear() drops it.
     */
    private AppController m_controller;

    public AdapterPrintImage(AppController controller)
    {
        m_controller = controller;
    }

    /**
     * 创建四个ViewHolder实例
     */
    class FourViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Slots fill in list order: image 0 goes to the first view, image 1 to the second, and so
         * on. The smaller layouts reuse the same ids and simply contain fewer of them.
         */
        ImageView fourPic_one;
        ImageView fourPic_two;
        ImageView fourPic_three;
        ImageView fourPic_four;

        public FourViewHolder(View itemView)
        {
            super(itemView);
            fourPic_one = itemView.findViewById(R.id.print_iv_one_pic);
            fourPic_two = itemView.findViewById(R.id.print_iv_two_pic);
            fourPic_three = itemView.findViewById(R.id.print_iv_three_pic);
            fourPic_four = itemView.findViewById(R.id.print_iv_four_pic);
        }
    }

    class ThreeViewHolder extends RecyclerView.ViewHolder
    {
        ImageView hreePic_one;
        ImageView threePic_two;
        ImageView threePic_three;

        public ThreeViewHolder(View itemView)
        {
            super(itemView);
            hreePic_one = itemView.findViewById(R.id.print_iv_one_pic);
            threePic_two = itemView.findViewById(R.id.print_iv_two_pic);
            threePic_three = itemView.findViewById(R.id.print_iv_three_pic);
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView twoPic_one;
        ImageView twoPic_two;

        public TwoViewHolder(View itemView)
        {
            super(itemView);

            twoPic_one = itemView.findViewById(R.id.print_iv_one_pic);
            twoPic_two = itemView.findViewById(R.id.print_iv_two_pic);
        }
    }

    class OneViewHolder extends RecyclerView.ViewHolder
    {
        ImageView onepic_one;

        public OneViewHolder(View itemView)
        {
            super(itemView);
            onepic_one = itemView.findViewById(R.id.print_iv_one_pic);
        }
    }

    /**
     * 设置照片的最终集合数据
     *
     * @param stringList
     */
    public void setStringList(List<BeanImage> stringList)
    {
        // The list is kept by reference, so clear() later recycles and empties the caller's list
        // too. Nothing is refreshed here, so callers must refresh the RecyclerView themselves for
        // a new list to appear.
        m_FileList = stringList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {

        // viewType is the image count from getItemViewType; a list of 3 images gives 3, which
        // creates a ThreeViewHolder on the three-picture layout.
        switch (viewType)
        {
            case 1:
                //创建第一个ViewHolder实例
                View view = m_controller.inflate(R.layout.window_print_one_pic_item);
                RecyclerView.ViewHolder viewHolder = new OneViewHolder(view);
                return viewHolder;
            case 2:
                View view2 = m_controller.inflate(R.layout.window_print_two_pic_item);
                RecyclerView.ViewHolder viewHolder2 = new TwoViewHolder(view2);
                return viewHolder2;
            case 3:
                View view3 = m_controller.inflate(R.layout.window_print_three_pic_item);
                RecyclerView.ViewHolder viewHolder3 = new ThreeViewHolder(view3);
                return viewHolder3;
            case 4:
                View view4 = m_controller.inflate(R.layout.window_print_four_pic_item);
                RecyclerView.ViewHolder viewHolder4 = new FourViewHolder(view4);
                return viewHolder4;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The holder type was chosen from the list size, so each branch reads exactly that many
        // entries, at indices 0 up to count - 1.
        if (viewHolder instanceof AdapterPrintImage.OneViewHolder)
        {
            AdapterPrintImage.OneViewHolder oneViewHolder = (AdapterPrintImage.OneViewHolder) viewHolder;
            //解码第一张图片并缩放后设置到图像控件
            Bitmap bitmap1 = BitmapFactory.decodeFile(m_FileList.get(0).getPath());

            // A single picture gets a 552 by 293 dp box, wider than the 272 dp boxes used for two
            // to four pictures. dp2px converts these sizes to pixels with AppConfig.g_fDensity.
            bitmap1 = UtilsBitmap.scale(bitmap1, Utils.dp2px(AppConfig.g_fDensity, 552), Utils.dp2px(AppConfig.g_fDensity, 293), true);
            oneViewHolder.onepic_one.setImageBitmap(bitmap1);
        }
        else if (viewHolder instanceof AdapterPrintImage.TwoViewHolder)
        {
            AdapterPrintImage.TwoViewHolder twoViewHolder = (AdapterPrintImage.TwoViewHolder) viewHolder;

            Bitmap bitmap1 = BitmapFactory.decodeFile(m_FileList.get(0).getPath());
            Bitmap bitmap2 = BitmapFactory.decodeFile(m_FileList.get(1).getPath());

            // Two pictures keep the 293 dp height of the single-picture box but are each 272 dp
            // wide.
            bitmap1 = UtilsBitmap.scale(bitmap1, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 293), true);
            bitmap2 = UtilsBitmap.scale(bitmap2, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 293), true);

            twoViewHolder.twoPic_one.setImageBitmap(bitmap1);
            twoViewHolder.twoPic_two.setImageBitmap(bitmap2);
        }
        else if (viewHolder instanceof AdapterPrintImage.ThreeViewHolder)
        {
            AdapterPrintImage.ThreeViewHolder threeViewHolder = (AdapterPrintImage.ThreeViewHolder) viewHolder;
            Bitmap bitmap1 = BitmapFactory.decodeFile(m_FileList.get(0).getPath());
            Bitmap bitmap2 = BitmapFactory.decodeFile(m_FileList.get(1).getPath());
            Bitmap bitmap3 = BitmapFactory.decodeFile(m_FileList.get(2).getPath());

            // With three or four pictures, every box drops to 272 by 143 dp, so both layouts share
            // this size.
            bitmap1 = UtilsBitmap.scale(bitmap1, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);
            bitmap2 = UtilsBitmap.scale(bitmap2, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);
            bitmap3 = UtilsBitmap.scale(bitmap3, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);

            threeViewHolder.hreePic_one.setImageBitmap(bitmap1);
            threeViewHolder.threePic_two.setImageBitmap(bitmap2);
            threeViewHolder.threePic_three.setImageBitmap(bitmap3);
        }
        else if (viewHolder instanceof AdapterPrintImage.FourViewHolder)
        {
            AdapterPrintImage.FourViewHolder fourViewHolder = (AdapterPrintImage.FourViewHolder) viewHolder;
            // The files are decoded from each bean's path again on every bind.
            Bitmap bitmap1 = BitmapFactory.decodeFile(m_FileList.get(0).getPath());
            Bitmap bitmap2 = BitmapFactory.decodeFile(m_FileList.get(1).getPath());
            Bitmap bitmap3 = BitmapFactory.decodeFile(m_FileList.get(2).getPath());
            Bitmap bitmap4 = BitmapFactory.decodeFile(m_FileList.get(3).getPath());

            bitmap1 = UtilsBitmap.scale(bitmap1, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);
            bitmap2 = UtilsBitmap.scale(bitmap2, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);
            bitmap3 = UtilsBitmap.scale(bitmap3, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);
            bitmap4 = UtilsBitmap.scale(bitmap4, Utils.dp2px(AppConfig.g_fDensity, 272), Utils.dp2px(AppConfig.g_fDensity, 143), true);

            fourViewHolder.fourPic_one.setImageBitmap(bitmap1);
            fourViewHolder.fourPic_two.setImageBitmap(bitmap2);
            fourViewHolder.fourPic_three.setImageBitmap(bitmap3);
            fourViewHolder.fourPic_four.setImageBitmap(bitmap4);
        }
    }

    /**
     * 以图片数量作为布局类型，决定创建哪种ViewHolder
     */
    @Override
    public int getItemViewType(int position)
    {
        // Position is ignored because there is only ever one item; with 4 images this returns 4.
        // It is reached only when getItemCount returned 1, so the list is non-null here.
        return m_FileList.size();
    }

    @Override
    public int getItemCount()
    {
        if (m_FileList == null || m_FileList.size() <= 0)
        {
            return 0;
        }

        // One item holds the whole page, whatever the image count.
        return 1;
    }

    public void clear()
    {
        if (m_FileList != null && m_FileList.size() != 0)
        {
            for (int i = 0; i < m_FileList.size(); i++)
            {
                // Recycles each bean's scaled bitmap before emptying the shared list; afterwards
                // getItemCount reports 0 because the list is null.
                m_FileList.get(i).getBitmapScaled().recycle();
            }
            m_FileList.clear();
        }

        m_FileList = null;
        // The controller is dropped as well, so the adapter must not create holders after clear.
        m_controller = null;
    }
}
