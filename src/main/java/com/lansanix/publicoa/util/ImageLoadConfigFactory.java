/*
 * Holds the universal-image-loader setup in two parts. One is a global configuration that
 * ImageLoaderUtil.init installs. The others are three display-option sets that callers pass with
 * each load to pick caching for each kind of picture. The option sets are built once, when the
 * class loads, so every caller shares the same instances.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * universal-image-loader 的全局配置与各处的显示选项
 */
public class ImageLoadConfigFactory {

    /**
     * 头像：内存与磁盘缓存
     */
    public static final DisplayImageOptions HEADVIEW = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 登录页 logo：加载前保留控件原有的图
     */
    public static final DisplayImageOptions LOGO = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(false)
            .build();

    /**
     * 本地文件（签名等）：同一路径可能换了内容，不缓存
     */
    public static final DisplayImageOptions LOCAL = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .build();

    /**
     * Builds a new configuration on every call, so each init gets a fresh one bound to the context
     * it was given.
     */
    public static ImageLoaderConfiguration getConfiguration(Context context) {
        // Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2), below the UI thread. The
        // disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes in files named by MD5. Only one
        // decoded size of each image stays in memory. LIFO loads the most recently requested image
        // first.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
    }
}
