/*
 * Static helpers shared across the app. They log under one tag, format and parse times with the
 * China locale, hold two app-wide ids, open the dialer, copy a picked content uri into a cache
 * file for upload, and size a ListView to its rows. Every time method builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package cn.brinotor.zzphe.mobile.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志、时间格式与一些小工具
 */
public class L {
    private static final String TAG = "zzphe";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** 当前选中的车辆编号 */
    private static String carId = "";
    /** 当前置顶的对讲群组 */
    private static String trId = "";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
    }

    public static String getTime(long millis) {
        return getTime(new Date(millis));
    }

    public static String getNowTime() {
        return getTime(new Date());
    }

    public static String getNowTimeHms() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getMmDd(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getHm(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒 */
    public static long Transfer2(String time) {
        try {
            // Any text that does not start with the full pattern gives 0; for example, a date with
            // no time part fails to parse. Extra text after a valid prefix is ignored by parse.
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCarId() {
        return carId;
    }

    public static void setCarId(String id) {
        carId = id;
    }

    public static String getTrId() {
        return trId;
    }

    public static void setTrId(String id) {
        trId = id;
    }

    /** 拨打电话 */
    public static void CallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer. ACTION_DIAL only fills in the
        // number and places no call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 把选中图片的 uri 复制成缓存文件，用于上传 */
    public static File uriToFile(Uri uri, Context context) {
        // A file uri already names a local file, so it is returned as is without copying.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure is only logged, including a uri the resolver cannot open. The same File
            // is still returned and may be missing, empty or partly written.
            e("uriToFile", String.valueOf(e));
        }
        return file;
    }

    /** 嵌套在 ScrollView 中的 ListView 按子项撑开高度 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each row. measure(0, 0)
            // uses UNSPECIFIED specs, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 40px rows with a 2px divider give 120 + 2·2 = 124.
        // max keeps an empty adapter at height 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
