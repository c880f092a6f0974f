/*
 * A titled list dialog that shows caller-supplied options, one row per string in dat, and hands
 * back the tapped option's text through MyListDialogListener before closing. SelectionAdapter
 * recycles rows through the Holder kept in each row's tag. It rebinds the click listener on every
 * draw so that it matches the row's current position.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

/***
 *  带标题的列表选择弹窗
 */

public class MyBaDialog extends Dialog {
    Holder holder;
    private ListView listView;
    private String titName;
    /**
     * The array is held by reference and read by the adapter. It must not be null, since getCount
     * reads its length; an empty array gives an empty list.
     */
    private String[] dat;
    private LayoutInflater inflater;
    private MyListDialogListener myListDialogListener;
    private Context context;
    private TextView tit;

    public MyBaDialog(Context context, String titName, String[] dat, MyListDialogListener myListDialogListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.titName = titName;
        this.dat = dat;
        this.myListDialogListener = myListDialogListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, because window features cannot be changed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_dialog);
        tit = findViewById(R.id.tv_titname);
        listView = findViewById(R.id.pop_listView);

        tit.setText(titName);
        SelectionAdapter adapter = new SelectionAdapter();
        listView.setAdapter(adapter);
    }

    class SelectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dat.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pop_list_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.selecterDialog_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.name.setText(dat[position]);


            // The listener is rebound on every call because recycled rows change position. The
            // closure looks the label up again when tapped.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the text, not the index, so the caller cannot tell
                    // duplicate options apart.
                    myListDialogListener.back(dat[position]);
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface MyListDialogListener {
        void back(String str);
    }

    class Holder {
        private TextView name;
    }

}
