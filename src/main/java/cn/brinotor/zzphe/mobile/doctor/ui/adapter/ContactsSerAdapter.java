/*
 * Backs a ListView of contact search results; each row shows name, post and phone, a call action,
 * and a circular avatar loaded from the user-service image endpoint. Rows are recycled, and every
 * part of a row, including the click handler and the image request, is rebound each time. This
 * keeps a reused row from holding on to an earlier contact.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.SerAllListBean;
import cn.brinotor.zzphe.mobile.doctor.util.L;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import config.FlavorConfig;

import java.util.List;

/**
 * 通讯录搜索结果
 */
public class ContactsSerAdapter extends BaseAdapter {

    private Context context;
    private List<SerAllListBean> list;

    public ContactsSerAdapter(Context context, List<SerAllListBean> list) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
        }
        // Declared final so that the click handler captures the contact of this binding.
        final SerAllListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_us_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_us_post)).setText(bean.getPost());
        ((TextView) convertView.findViewById(R.id.tv_us_phone)).setText(bean.getPhone());
        // The handler is replaced on each bind, so a recycled row dials its current contact.
        convertView.findViewById(R.id.lay_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null phone number shows a toast instead of placing a call.
                if (TextUtils.isEmpty(bean.getPhone())) {
                    ToastUtil.show(" 该人员暂无电话");
                } else {
                    L.CallPhone(context, bean.getPhone());
                }
            }
        });
        // The token saved under "app_token" is appended as a query parameter, and the "{id}"
        // placeholder is filled in next.
        String url = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token");
        // Example: id 42 turns the path segment into "users/42/image".
        url = url.replace("{id}", bean.getId() + "");
        // If loading fails, the default head icon is shown. Loading into a recycled ImageView
        // replaces any request it held before.
        Glide.with(context).load(url).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) convertView.findViewById(R.id.user_head));
        return convertView;
    }
}
