/*
 * Sends requests to the app server through one shared OkHttpClient. Each HttpUtil instance only
 * carries the Context used for the loading dialog. Every request path goes through buildRequest,
 * which joins MAIN_IP_POST with the method name and adds the parameters. The asynchronous paths
 * show the dialog, enqueue the call, and on any outcome post a single deliver step to the main
 * thread. That step closes the dialog and calls the callback once. The sync variants return the
 * raw Response, and download writes the body through FileCallBack.
 */
package com.lansanix.publicoa.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.dialog.LoadingDialog;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 网络请求：地址为 MainApplication.MAIN_IP_POST + 方法名，GET 以查询串、POST 以表单发送参数
 * （参数表为 null 时不带参数，值为 null 时发送空串）。异步回复经 HTMLSpirit.delHTMLTag 处理后在主线程交给
 * MyStringCallback；网络错误或非 2xx 时调用其 onError。
 */
public class HttpUtil {

    /**
     * Shared by every instance, so connections and worker threads are pooled across all requests.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 显示加载框的界面，可为 null
     */
    private final Context mContext;

    private HttpUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns a new instance on every call; only the Context differs, while the client stays
     * shared.
     */
    public static HttpUtil getInstance(Context context) {
        return new HttpUtil(context);
    }

    /**
     * GET 请求，显示加载框
     */
    public void httpGet(String method, Map<String, String> params, MyStringCallback callback) {
        httpGet(method, params, true, callback);
    }

    public void httpGet(String method, Map<String, String> params, boolean loading, MyStringCallback callback) {
        // false selects GET, with the params sent in the query string.
        enqueue(method, params, false, loading, callback);
    }

    /**
     * POST 请求，显示加载框
     */
    public void httpPost(String method, Map<String, String> params, MyStringCallback callback) {
        httpPost(method, params, true, callback);
    }

    public void httpPost(String method, Map<String, String> params, boolean loading, MyStringCallback callback) {
        enqueue(method, params, true, loading, callback);
    }

    /**
     * 只发送、不关心回复的 POST 请求
     */
    public void httpPost(String method, Map<String, String> params, boolean loading) {
        // With no callback, deliver logs the stripped reply or the error instead.
        enqueue(method, params, true, loading, null);
    }

    /**
     * 同步 GET（不可在主线程调用），回复由调用者自行处理
     */
    public Response httpGetSync(String method, Map<String, String> params) throws IOException {
        // Blocking call, and the caller must close the returned Response. An invalid server
        // address surfaces here as the IOException from buildRequest.
        return mClient.newCall(buildRequest(method, params, false)).execute();
    }

    /**
     * 同步 POST（不可在主线程调用），回复由调用者自行处理
     */
    public Response httpPostSync(String method, Map<String, String> params) throws IOException {
        return mClient.newCall(buildRequest(method, params, true)).execute();
    }

    /**
     * 下载文件：callback.saveFile 在后台线程写文件，onResponse / onError 在主线程调用
     */
    public void download(String url, final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // An unparsable url is still reported through the main thread with a null
                    // Call, so the error always reaches the callback asynchronously.
                    callback.onError(null, new IOException("无效的地址: " + url), 0);
                }
            });
            return;
        }
        mClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // saveFile runs on OkHttp's callback thread and reads the body before finally
                    // closes the response.
                    final File file = callback.saveFile(response, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file, 0);
                        }
                    });
                } catch (IOException e) {
                    // Status and write failures go through onFailure, so they reach onError on the
                    // main thread just like network errors.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request buildRequest(String method, Map<String, String> params, boolean post) throws IOException {
        // MAIN_IP_POST is read on every call, so a changed server setting applies to the next
        // request. No separator is inserted, so a base ending in "/" plus "Login" gives
        // base/Login.
        HttpUrl url = HttpUrl.parse(MainApplication.MAIN_IP_POST + method);
        if (url == null) {
            // HttpUrl.parse returns null for anything that is not an http or https URL, such as a
            // base without a scheme.
            throw new IOException("无效的服务器地址: " + MainApplication.MAIN_IP_POST + method);
        }
        HttpUrl.Builder query = url.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty one, as key=, for both GET and POST.
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (post) {
                    form.add(entry.getKey(), value);
                } else {
                    query.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(query.build());
        // For GET the form is built but not used; both paths use the URL that carries any query
        // string.
        return (post ? builder.post(form.build()) : builder).build();
    }

    private void enqueue(String method, Map<String, String> params, boolean post, boolean loading,
                         final MyStringCallback callback) {
        // The dialog is shown on the calling thread before the request starts, which requires
        // async calls to come from the main thread.
        final LoadingDialog dialog = loading ? showLoading() : null;
        Request request;
        try {
            request = buildRequest(method, params, post);
        } catch (IOException e) {
            // An invalid server address never reaches the network, but it still goes through
            // deliver, so the dialog closes and onError fires.
            deliver(dialog, callback, null, null, e);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(dialog, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // body().string() reads the whole reply as text, and onResponse receives it
                    // only after the tags are stripped.
                    deliver(dialog, callback, call, HTMLSpirit.delHTMLTag(response.body().string()), null);
                } catch (IOException e) {
                    deliver(dialog, callback, call, null, e);
                } finally {
                    // Closing in finally releases the connection on every path, including non-2xx
                    // replies whose body is never read.
                    response.close();
                }
            }
        });
    }

    /**
     * 在调用者的界面上显示加载框；没有可用的界面时不显示
     */
    private LoadingDialog showLoading() {
        // Only an Activity that is not finishing can host the dialog; any other Context, or null,
        // gives no dialog and no error.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        return dialog;
    }

    /**
     * 在主线程关闭加载框，并把回复（text）或错误（e）交给回调
     */
    private static void deliver(final LoadingDialog dialog, final MyStringCallback callback, final Call call,
                                final String text, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // isShowing skips a dialog that is no longer shown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callback == null) {
                    // Without a callback the outcome is only logged, either the reply text or the
                    // exception's string form.
                    SystemUtil.printlnInfo(e == null ? text : String.valueOf(e));
                } else if (e == null) {
                    // The second argument is always 0; onError receives a null Call when the
                    // request failed before it was sent.
                    callback.onResponse(text, 0);
                } else {
                    callback.onError(call, e, 0);
                }
            }
        });
    }
}
