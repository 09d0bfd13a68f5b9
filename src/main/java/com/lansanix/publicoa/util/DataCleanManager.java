/*
 * Adds up and empties the app's internal and external cache directories, walking both trees
 * recursively and keeping the top directories themselves.
 */
package com.lansanix.publicoa.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的统计与清理
 */
public class DataCleanManager {

    /**
     * 缓存大小，如 "0M"、"356.0K"、"1.2M"、"1.1G"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Below one megabyte the size is shown in kilobytes, except exactly zero, which shows
            // "0M". For example, 364544 bytes gives "356.0K" and 1258291 bytes gives "1.2M".
            return size == 0 ? "0M" : String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        return mb < 1024 ? String.format(Locale.US, "%.1fM", mb) : String.format(Locale.US, "%.1fG", mb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null external cache directory, as when shared storage is unavailable, or a vanished
        // file counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录中的内容（目录本身保留）
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
                // Children are emptied first because File.delete does not remove a non-empty
                // directory; a failed delete is ignored.
                child.delete();
            }
        }
    }
}
