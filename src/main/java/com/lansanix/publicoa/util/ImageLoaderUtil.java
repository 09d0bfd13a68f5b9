/*
 * Gives static access to the one shared ImageLoader. init must run before any display call. Each
 * display helper then picks the option set from ImageLoadConfigFactory that suits its kind of
 * source.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载（universal-image-loader）
 */
public class ImageLoaderUtil {

    /**
     * MainApplication 启动时调用一次
     */
    public static void init(Context context) {
        // A new Application (as each Robolectric test makes) replaces the old configuration.
        if (ImageLoader.getInstance().isInited()) {
            // The running instance is torn down first so that the init below applies the new
            // configuration.
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoadConfigFactory.getConfiguration(context));
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }

    /**
     * 显示网络图片
     */
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 显示资源图片，uri 形如 "drawable://" + 资源id
     */
    public static void displayImageDrawable(String uri, ImageView imageView) {
        // Resource images use HEADVIEW, so they are cached in memory and on disk like avatars.
        ImageLoader.getInstance().displayImage(uri, imageView, ImageLoadConfigFactory.HEADVIEW);
    }

    /**
     * 显示本地文件
     */
    public static void displayImageLocal(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageLoadConfigFactory.LOCAL);
    }
}
