/*
 * Reports and clears the app's cache. The internal cache directory is always included, and the
 * external cache directory only while external storage is mounted. Sizes are summed recursively
 * over regular files and formatted into a 1024-based unit string. Clearing deletes each tree depth
 * first, including the cache directory itself.
 */
package com.ps.butterfly.widgets.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 描   述: 清除缓存
 */

@SuppressLint("SdCardPath")
public class CacheUtils {
    //获取总缓存
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFileSize(context.getExternalCacheDir());
        }

        return formatSize(cacheSize);
    }


    //清除所有缓存
    public static void clearAllCache(Context context) {
        // The results of deleteFile are ignored, so a partial failure is not reported to the
        // caller.
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    //简单清理 对文件夹的递归清理
    private static boolean deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. The first
        // child that fails stops the walk and returns false, and the remaining entries stay in
        // place.
        if (null != file && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFile(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        boolean flag = null != file && file.delete();
        return flag;
    }


    //通过File获取文件夹的大小
    public static long getFileSize(File file) {
        long fileSize = 0;
        File[] lists = null;
        // A null file or a null listFiles result throws inside the try. The exception is caught,
        // and the total gathered so far is returned.
        try {
            lists = file.listFiles();
            for (int i = 0; i < lists.length; i++) {
                // 如果下面还有文件
                if (lists[i].isDirectory()) {
                    fileSize = fileSize + getFileSize(lists[i]);
                } else {
                    fileSize = fileSize + lists[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }


    //格式化数据
    public static String formatSize(double size) {
        String sizeStr = "";
        // 1KB = 1024B
        double kSize = (double) size / 1024;
        if (kSize < 1) {
            return "0KB";
        }
        double mSize = kSize / 1024;
        if (mSize < 1) {
            sizeStr = new BigDecimal(Double.toString(kSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return sizeStr;
        }

        double gSize = mSize / 1024;
        if (gSize < 1) {
            sizeStr = new BigDecimal(Double.toString(mSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return sizeStr;
        }

        double tSize = gSize / 1024;
        if (tSize < 1) {
            sizeStr = new BigDecimal(Double.toString(gSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return sizeStr;
        } else {
            sizeStr = new BigDecimal(tSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
            return sizeStr;
        }

    }

}
