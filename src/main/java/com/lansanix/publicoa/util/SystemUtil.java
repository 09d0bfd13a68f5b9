/*
 * Gathers unrelated static helpers, most of which take the application context from
 * MainApplication instead of a parameter. Several report problems to the user through ToastUtil
 * instead of returning an error. checkNetwork also writes its result to a flag on MainApplication
 * that other code reads. The keyboard helpers need a window, so they work from an Activity or a
 * View.
 */
package com.lansanix.publicoa.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lansanix.publicoa.application.MainApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 系统相关工具
 */
public class SystemUtil {

    /**
     * Every printlnInfo line is logged under this tag.
     */
    private static final String TAG = "OASystem";

    /**
     * 检查网络是否连接；断开时提示用户。结果同时存入 MainApplication.isNetworkConnection
     */
    public static boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Written on every call, so readers of the flag see the latest check.
        MainApplication.isNetworkConnection = info != null && info.isConnected();
        if (!MainApplication.isNetworkConnection) {
            ToastUtil.showMsg("网络连接断开");
        }
        return MainApplication.isNetworkConnection;
    }

    /**
     * 32位小写 md5
     */
    public static String md5(String str) {
        try {
            // Hashing the UTF-8 bytes gives the same digest on every device, whatever its default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02x prints two digits: -1 gives
                // "ff" and 10 gives "0a". Sixteen bytes make 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static void printlnInfo(String msg) {
        // String.valueOf turns a null message into "null", so it still logs.
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 外部存储根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 临时照片目录（以 / 结尾，目录不存在时先创建）
     */
    public static String getPhotoPath() {
        File dir = new File(getSDCardPath() + "/OASystem/");
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly, as in getPhotoPath() +
        // "a.jpg".
        return dir.getAbsolutePath() + "/";
    }

    public static int dipTOpx(float dp) {
        // Adding 0.5 before the cast rounds to nearest. For example, 3dp at density 1.5 is 4.5 px,
        // which gives 5, not 4.
        return (int) (dp * MainApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 当前版本名（manifest 的 versionName）
     */
    public static String getProjectVersion() {
        Context context = MainApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    /**
     * 是否为 IP 地址
     */
    public static boolean isIpAddress(String str) {
        // matches() needs the whole string to be the pattern, so an address followed by a port
        // such as ":8080" fails.
        return str != null && Patterns.IP_ADDRESS.matcher(str).matches();
    }

    /**
     * 是否为网址（域名）
     */
    public static boolean isWebUrl(String str) {
        return str != null && Patterns.WEB_URL.matcher(str).matches();
    }

    /**
     * 是否为非负整数
     */
    public static boolean isNumeric(String str) {
        // Digits only: "007" passes, while "", "-1" and "1.5" fail. Length is unlimited, so a
        // passing value may not fit in an int.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token identifies the window whose keyboard to close. With
            // no focused view there is nothing to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 延时弹出软键盘
     *
     * @param view    获得焦点并接收输入的控件
     * @param delay   延时（毫秒）
     * @param handler 执行延时的 Handler，为 null 时用主线程的
     */
    public static void showInputMethodManager(final View view, long delay, Handler handler) {
        if (handler == null) {
            // A Handler on the main looper, so the runnable touches the view on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus comes first, since the input method serves the focused view.
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }

    /**
     * 打开应用市场为本应用评分
     */
    public static void startEvaluationApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles market links, the user gets a message instead of a crash.
            ToastUtil.showMsg("没有可用的应用市场");
        }
    }
}
