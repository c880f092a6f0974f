/*
 * Binds one department's contacts into list rows, each showing the name, a label mapped from the
 * post code, the phone number and a round avatar that Glide loads from a per-contact image URL.
 * The list passed in is held as given, and every bind and every tap reads it by position. A tap on
 * the row's call area reads the phone at tap time and either shows a notice or passes the number
 * to L.CallPhone.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean;
import cn.brinotor.zzphe.mobile.doctor.util.L;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import config.FlavorConfig;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {


    private Context context;
    private List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> list;


    public ContactsAdapter(Context context, List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Gives the list size, so an empty list yields no rows; the list must not be null.
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_contacts, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.user_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_us_name);
            holder.post = (TextView) convertView.findViewById(R.id.tv_us_post);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_us_phone);
            holder.callLayout = (LinearLayout) convertView.findViewById(R.id.lay_call);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getName());
        String post = list.get(position).getPost();
        // Any post other than these five codes, including null, leaves the TextView untouched, so
        // it keeps the layout text or the label from whichever row last used this recycled view.
        if ("DRIVER".equals(post)) {
            holder.post.setText("司机");
        } else if ("DOCTOR".equals(post)) {
            holder.post.setText("医生");
        } else if ("NURSE".equals(post)) {
            holder.post.setText("护士");
        } else if ("DISPATCHER".equals(post)) {
            holder.post.setText("调度员");
        } else if ("ADMINISTRATOR".equals(post)) {
            holder.post.setText("管理员");
        }

        holder.phone.setText(list.get(position).getPhone());
        // Each bind sets a new listener in place of the old one, so a recycled row acts on the
        // contact now at this position. The phone is read again at tap time, and an empty or null
        // value shows the notice instead of calling.
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(list.get(position).getPhone())) {
                    ToastUtil.show(" 该人员暂无电话");
                } else {
                    L.CallPhone(context, list.get(position).getPhone());
                }
            }
        });

        // The token is read from SpUtil on every bind. The {id} placeholder is then replaced by
        // the contact id, so id 42 gives a path ending in users/42/image?access_token= followed by
        // the token.
        String url = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token");
        url = url.replace("{id}", list.get(position).getId() + "");
        // If loading fails, the default head icon is shown instead; CircleCrop turns the loaded
        // image into a circle before it goes into the row's ImageView.
        Glide.with(context).load(url).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.head);


        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding skips the findViewById lookups.
     */
    private class ViewHolder {
        ImageView head;
        TextView name;
        TextView post;
        TextView phone;
        LinearLayout callLayout;
    }

}
