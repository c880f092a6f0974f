/*
 * Lists the vehicles of an OrgCarResult under a title, one row per entry of content.data, each
 * showing its vehicle number. Tapping a name passes the vehicle number and the id as a string to
 * the listener, then dismisses the dialog. The inner adapter reads the dialog's data, inflater and
 * listener directly.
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
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult;

/***
 *  设备(车辆)选择弹窗
 */
public class MyListDialogB extends Dialog {
    private String title;
    private OrgCarResult data;
    private MyListDialogListener myListDialogListener;
    /**
     * Built from the constructor's context and used to inflate every row.
     */
    private LayoutInflater inflater;

    public MyListDialogB(Context context, String title, OrgCarResult data, MyListDialogListener listener) {
        super(context, R.style.Dialog);
        this.title = title;
        this.data = data;
        this.myListDialogListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; after content is added, the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_dialog);
        TextView textView = findViewById(R.id.tv_titname);
        textView.setText(title);
        ListView listView = findViewById(R.id.pop_listView);
        listView.setAdapter(new SelectionAdapter());
    }

    class SelectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.getContent().getData().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so callers read entries through data rather than through the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so layout_ attributes on the root of pop_list_item
                // are dropped. Recycled rows skip inflation.
                convertView = inflater.inflate(R.layout.pop_list_item, null);
            }
            final OrgCarResult.ContentBean.DataBean bean = data.getContent().getData().get(position);
            TextView name = convertView.findViewById(R.id.selecterDialog_name);
            name.setText(bean.getVehicleNo());
            // The listener is replaced on every bind, so a recycled row reports the entry it
            // currently shows.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String concatenation turns the id into text; for example, 42 becomes "42".
                    myListDialogListener.back(bean.getVehicleNo(), bean.getId() + "");
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface MyListDialogListener {
        void back(String name, String id);
    }
}
