/*
 * Returns the yiniu/icon folder on external storage, creating it and any parents if absent.
 */
package com.bridezo.yiniu.Tools;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    //头像图片的目录, 相机和裁剪也写到这里
    public static File getIconDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "yiniu/icon");
        dir.mkdirs();
        return dir;
    }
}
