/*
 * Decodes the image behind a Uri into a Bitmap in two passes. The first pass reads only the size.
 * The second decodes with a power-of-two sample size chosen from that size. Each pass opens its
 * own stream through the ContentResolver, because a consumed stream cannot be read again.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 读取 uri 指向的图片，按 2 的幂缩小到不小于 maxWidth x maxHeight 的最小尺寸；读取失败返回 null
     */
    public static Bitmap getUriBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inSampleSize = 1;
            // Doubles while one more halving still meets both limits. Example: 4000x3000 with a
            // 1000x700 limit gives 2000x1500 (ok, 2), then 1000x750 (ok, 4), then 500x375 (fails),
            // so the sample stays 4 and the result is 1000x750.
            while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (IOException e) {
            SystemUtil.printlnInfo(e.getMessage());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // A missing target makes this throw FileNotFoundException, an IOException, which
        // getUriBitmap turns into null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            in.close();
        }
    }
}
