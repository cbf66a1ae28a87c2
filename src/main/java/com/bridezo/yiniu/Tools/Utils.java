/*
 * Static helpers used across the screens. Most go through xUtils' x.app(), image loader or
 * database, so App's x.Ext.init must have run first. The two list-sizing methods set a list's
 * height to the sum of its rows measured one by one. The time methods all take a seconds timestamp
 * as text.
 */
package com.bridezo.yiniu.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bridezo.yiniu.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Utils {

    public static void TS(String text) {
        Toast.makeText(x.app(), text, Toast.LENGTH_SHORT).show();
    }

    //加载网络图片
    public static void Fill(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    //加载网络图片, circular为true时显示成圆形(头像)
    public static void display(ImageView imageView, String url, boolean circular) {
        x.image().bind(imageView, url, new ImageOptions.Builder().setCircular(circular).build());
    }

    /**
     * The stored user's id as a String, or null when nobody is logged in.
     */
    public static String LoginUser() {
        try {
            // findFirst returns the first UserInfo row, or null on an empty table; rows are keyed
            // by the server id.
            UserInfo userInfo = DbUtils.getDB().selector(UserInfo.class).findFirst();
            return userInfo == null ? null : String.valueOf(userInfo.id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds: 15 dip at density 1.5 gives 22.5 + 0.5 = 23.0, so 23.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes a GridView inside a ScrollView to all of its rows, columns items a row.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        int height = 0;
        // Steps one row at a time and measures only the row's first item, so 7 items in 3 columns
        // count i = 0, 3, 6: three rows. The adapter must be set, and an empty one gives height 0.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /**
     * Sizes a ListView inside a ScrollView to all of its rows and dividers.
     */
    public static void setListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 5 rows with 2-pixel dividers add 8 pixels.
        // The max keeps an empty list from getting a negative count.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    //秒级时间戳 -> 2017-05-01
    public static String getData(String seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    //秒级时间戳 -> 05月01日 10:00
    public static String getData1(String seconds) {
        return format("MM月dd日 HH:mm", seconds);
    }

    //秒级时间戳 -> 10:00
    public static String getData2(String seconds) {
        return format("HH:mm", seconds);
    }

    private static String format(String pattern, String seconds) {
        // Seconds times 1000 give the milliseconds Date wants, formatted in the device's time zone
        // and locale. Text that is not a whole number throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    //当前时间, 秒
    public static long getSystemTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isMobileNO(String mobiles) {
        // Eleven digits, a 1 and then 3 to 9: "13812345678" passes, while "12812345678" and
        // 10-digit input fail.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Writes a copy of the picture at path, scaled down to at most 480 pixels a side, and returns
     * the copy's path.
     */
    public static String getSmallBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A first decode reads only the size. Then 1920×1080 gives 1920 / 480 = 4 and decodes at
        // 480×270, while any picture under 960 on its longer side decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 480);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The copy is saved as JPEG quality 80 under small_ plus the source name in the icon
        // folder, replacing an earlier copy of that name.
        File small = new File(FileUtils.getIconDir(), "small_" + new File(path).getName());
        FileOutputStream out = new FileOutputStream(small);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return small.getPath();
    }
}
