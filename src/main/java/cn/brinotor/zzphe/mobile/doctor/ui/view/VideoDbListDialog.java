/*
 * Shows a centered dialog, 0.7 of the screen height, that lists the entries of the first inner
 * list in a DbVideoListBean. Each entry is shown with its creation time, its size and a video or
 * picture tag. The constructor only stores the title, data and listener; onCreate inflates the
 * layout, binds the title and adapter, and sizes the window. Tapping an entry sends its id and a
 * type of "mp4" or "jpg" to the listener, then dismisses the dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.DbVideoListBean;

import java.util.List;

public class VideoDbListDialog extends Dialog {
    private String title;
    private ListView listView;
    private TextView textView;
    private Context context;
    private MyListDialogListener myListDialogListener;
    private LayoutInflater inflater;
    private DbVideoListBean data;

    /**
     * The context must be an Activity, because onCreate casts it to Activity to read the display
     * size; any other Context throws ClassCastException there.
     */
    public VideoDbListDialog(Context context, String title, DbVideoListBean data, MyListDialogListener listener) {
        super(context, R.style.Dialog);
        this.data = data;
        this.title = title;
        this.context = context;
        this.myListDialogListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_dialog);
        listView = (ListView) findViewById(R.id.pop_listView);
        textView = (TextView) findViewById(R.id.tv_titname);
        textView.setText(title);
        SelectionAdapter adapter = new SelectionAdapter();
        listView.setAdapter(adapter);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the ACTION_DOWN of Back dismisses, so the matching ACTION_UP does not act a
                // second time; returning false leaves the key to the dialog's own handling as
                // well.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    VideoDbListDialog.this.dismiss();
                }
                return false;
            }
        });
        // 设置高度为屏幕高度的0.7
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // For a display height of 1920 px this gives (int)(1920 * 0.7) = 1344 px; the width is
        // left as the dialog style sets it.
        p.height = (int) (d.getHeight() * 0.7); //高度设置为屏幕的0.7
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);     //设置生效

    }

    class Holder {
        private TextView name;
    }

    /**
     * One holder field is shared by all rows and reassigned on each getView call, so it only means
     * the row being bound during that call.
     */
    Holder holder;

    class SelectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // get(0) needs the outer data list to hold at least one element; if it is empty, this
            // throws IndexOutOfBoundsException once the list asks for its count.
            return data.getContent().getData().get(0).size();
        }

        @Override
        public Object getItem(int position) {
            // Rows read their entry straight from data by position, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its Holder as its tag, so the TextView lookup happens
            // only once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pop_list_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.selecterDialog_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The tag depends only on whether the name contains "mp4" anywhere: "a.mp4" is
            // labelled video, and any name without it, such as "a.jpg", is labelled picture.
            if (data.getContent().getData().get(0).get(position).getName().contains("mp4")) {
                holder.name.setText(data.getContent().getData().get(0).get(position).getFileCreatTime() + "  " + data.getContent().getData().get(0).get(position).getFileSize() + "   (视频)");
            } else {
                holder.name.setText(data.getContent().getData().get(0).get(position).getFileCreatTime() + "  " + data.getContent().getData().get(0).get(position).getFileSize() + "   (图片)");
            }
            // The listener is set again on every bind so that a recycled row sends the position it
            // now shows, not the one it was inflated for.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getContent().getData().get(0).get(position).getName().contains("mp4")) {
                        // The numeric id becomes a String by concatenation with "", and the type
                        // repeats the same "mp4" test as the label.
                        myListDialogListener.back(data.getContent().getData().get(0).get(position).getId() + "", "mp4");
                    } else {
                        myListDialogListener.back(data.getContent().getData().get(0).get(position).getId() + "", "jpg");
                    }
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface MyListDialogListener {
        void back(String id, String videoType);
    }
}
