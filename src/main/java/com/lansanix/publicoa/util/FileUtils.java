/*
 * Small file helpers: an existence check, deletion, PNG saving, and opening a file in another app
 * with a MIME type guessed from its name.
 */
package com.lansanix.publicoa.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean exist(String path) {
        return new File(path).exists();
    }

    /**
     * 按文件类型用其它应用打开文件
     *
     * @throws ActivityNotFoundException 没有能打开该文件的应用
     */
    public static void showFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as the application, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        // Resolving first means the exception is thrown before any start attempt when no installed
        // app accepts this type.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("No activity for " + intent);
        }
        context.startActivity(intent);
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        // Falls back to the wildcard type so apps can still be offered when neither table knows
        // the name.
        return type == null ? "*/*" : type;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 把图片以 png 保存到 path（上级目录不存在时先创建）
     */
    public static void saveBitToSD(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // The result of mkdirs is not checked; if the directory is missing, the FileOutputStream
        // below throws and that error is logged.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Write errors are only logged, and the method returns normally either way.
            SystemUtil.printlnInfo(e.getMessage());
        }
    }
}
