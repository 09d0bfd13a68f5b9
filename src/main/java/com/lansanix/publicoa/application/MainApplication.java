/*
 * Application subclass that, when the process starts, stores itself in a static field, installs
 * the activity lifecycle callbacks, sets up the image loader and reads the server address.
 * Afterwards it serves as the app-wide Context and owns one Volley queue that is created on first
 * use. The public static fields are shared mutable state that other parts of the app read and
 * write without locking. getContext and getInstance return null until onCreate has assigned
 * mInstance.
 */
package com.lansanix.publicoa.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.receiver.ActivityLifeUtil;
import com.lansanix.publicoa.util.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

/**
 * 全局Application：保存服务器地址等全局变量，持有唯一的Volley请求队列
 */
public class MainApplication extends Application {

    /**
     * 服务器地址（如 http://host:port），由 UrlConstant.getUrl() 从 "url" 配置读出
     */
    public static String IP = "";
    /**
     * 接口地址前缀：IP + "/MobileService/HYAPPService.asmx/"，未设置服务器时为空串
     */
    public static String MAIN_IP_POST = "";
    /**
     * 图片地址前缀与短信验证码接口地址，均无固定的外部地址
     */
    public static String IMAGE_IP_PORT = "";
    public static String VERIFY_CODE_IP = "";
    public static String SCHOOL_NAME = "";
    /**
     * 推送注册id（MyReceiver 收到注册广播时写入）
     */
    public static String ChannelId = "";
    public static String UID = "";
    /**
     * 最近一次 SystemUtil.checkNetwork() 的结果
     */
    public static boolean isNetworkConnection = true;
    /**
     * 日程表中有日程的日期
     */
    public static List<Date> dateList;

    /**
     * Set once in onCreate and null before that, so static callers depend on the Application
     * having been created.
     */
    private static MainApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other startup steps, so code they reach can already call
        // getContext().
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifeUtil());
        ImageLoaderUtil.init(this);
        UrlConstant.getUrl();
    }

    public static Context getContext() {
        return mInstance;
    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    /**
     * 加入Volley请求队列
     *
     * @param request 请求
     * @param tag     请求标记
     */
    public synchronized <T> void addToRequestQueue(Request<T> request, String tag) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
