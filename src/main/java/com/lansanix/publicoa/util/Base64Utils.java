/*
 * Reads a whole file into memory and returns it as single-line Base64 text.
 */
package com.lansanix.publicoa.util;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 编码工具
 */
public class Base64Utils {

    /**
     * 把图片文件的内容编码为 Base64（不换行）；读取失败时返回空串
     */
    public static String changeImage(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. A missing file has length 0;
        // FileInputStream then throws, and the method returns an empty string.
        byte[] data = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(data);
            } finally {
                // close runs even when readFully throws, and its own IOException goes to the same
                // catch.
                in.close();
            }
        } catch (IOException e) {
            SystemUtil.printlnInfo(e.getMessage());
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
