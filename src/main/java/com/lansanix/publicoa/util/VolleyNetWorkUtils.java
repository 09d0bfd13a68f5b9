/*
 * Builds and queues Volley requests through one shared instance: string GET and POST requests,
 * image requests into an ImageView, and a blocking reachability check. Every POST overload funnels
 * into the six-argument variant, which checks connectivity, optionally shows a LoadingDialog, sets
 * the retry policy and adds the request to the application queue. Results reach callers either
 * through the instance-wide OnNetworkListener set by registerListener or through a per-call
 * NetWorkListeneerHelp wrapper. Both paths strip HTML tags from the response and dismiss and drop
 * the shared dialog. For a dialog to appear, setIndicator must be called before the request.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.dialog.LoadingDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Volley框架网络请求管理类
 */
public class VolleyNetWorkUtils {
    /**
     * Created lazily by getInstance; every caller shares it, and with it the registered listener
     * and the dialog.
     */
    private static VolleyNetWorkUtils mInstance;
    /**
     * One listener serves mListener and mErrorListener, so with overlapping requests the most
     * recently registered listener receives every result.
     */
    private OnNetworkListener mOnNetworkListener;
    /**
     * Set back to null whenever it is dismissed, so each new indicator needs a fresh setIndicator
     * call.
     */
    private LoadingDialog dialog;

    private VolleyNetWorkUtils() {
    }

    public static VolleyNetWorkUtils getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each constructing one.
        if (mInstance == null) {
            synchronized (VolleyNetWorkUtils.class) {
                if (mInstance == null) {
                    mInstance = new VolleyNetWorkUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置进度框
     *
     * @param context
     */
    public VolleyNetWorkUtils setIndicator(Context context) {
        // A dialog is created only when none is held, so the context passed while an older dialog
        // is still held is ignored.
        if (dialog == null) dialog = new LoadingDialog(context);
        return this;
    }

    /**
     * 显示进度框
     */
    public void showIndicator() {
        // A null dialog means setIndicator has not been called since the last dismissal, and
        // nothing is shown.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    /**
     * get请求获取字符串
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    public synchronized VolleyNetWorkUtils getStringByGetRequest(String mobile, String code) {
        // When offline, nothing is queued and no listener is called; the method still returns this
        // for chaining.
        if (SystemUtil.checkNetwork()) {
            // The mobile number and code are concatenated without URL encoding, so callers must
            // pass values that are already URL-safe.
            String url = MainApplication.VERIFY_CODE_IP + "?mobile=" + mobile + "&tpl_id=22474&tpl_value=%2523code%2523%253d" + code + "&dtype=json&key=YOUR_API_KEY";
            // The result goes to the shared mListener and mErrorListener, so it reaches whatever
            // OnNetworkListener is registered at that moment.
            StringRequest request = new StringRequest(Request.Method.GET, url, mListener, mErrorListener);
            setRequestTimeOut(request);
            MainApplication.getInstance().addToRequestQueue(request, url);
        }
        return this;
    }


    /**
     * Offline status is read from MainApplication.isNetworkConnection here rather than from
     * SystemUtil.checkNetwork; when offline, only a toast is shown.
     */
    public void getImageBitMap(String url, final ImageView showView, final int errorId) {
        //网络断开时只提示
        if (!MainApplication.isNetworkConnection) {
            ManagerToast.showToast("网络连接断开");
        } else {
            // Passing 0 for both maximum width and maximum height makes Volley decode at full
            // size. RGB_565 uses 2 bytes per pixel and drops alpha.
            ImageRequest imageRequest = new ImageRequest(
                    MainApplication.IMAGE_IP_PORT + url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    showView.setImageBitmap(response);
                }
            }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure replaces the image with the errorId resource.
                    showView.setImageResource(errorId);
                }
            });
            MainApplication.getInstance().addToRequestQueue(imageRequest, url);
        }
    }

    /**
     * Post方法请求网络
     *
     * @param URL    请求的URL
     * @param params 请求的参数
     */
    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL, final Map<String, String> params) {
        // Defaults are an indicator shown, host MAIN_IP_POST, and results routed to the registered
        // OnNetworkListener.
        getStringByPostRequest(URL, params, true, MainApplication.MAIN_IP_POST);
        return this;
    }

    /**
     * Post方法请求网络
     *
     * @param URL             请求的URL
     * @param params          请求的参数
     * @param isShowIndicator 是否显示加载中的进度框
     */
    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL,
                                                                  final Map<String, String> params,
                                                                  boolean isShowIndicator) {
        getStringByPostRequest(URL, params, isShowIndicator, MainApplication.MAIN_IP_POST);
        return this;
    }


    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL,
                                                                  final Map<String, String> params, boolean isShowIndicator, NetWorkListeneerHelp listener) {

        // A null wrapper is rejected before any network check. The same object then serves as both
        // the success listener and the error listener.
        if (listener == null)
            throw new NullPointerException();
        getStringByPostRequest(URL, params, isShowIndicator, MainApplication.MAIN_IP_POST, listener, listener);
        return this;
    }

    /**
     * Post方法请求网络
     *
     * @param URL             请求的URL
     * @param params          请求的参数
     * @param hostString      请求的主机地址,为空时使用默认地址
     * @param isShowIndicator 是否显示加载中的进度框
     * @param listener        请求成功与失败的回调
     */
    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL,
                                                                  final Map<String, String> params,
                                                                  String hostString,
                                                                  boolean isShowIndicator,
                                                                  NetWorkListeneerHelp listener) {
        if (listener == null)
            throw new NullPointerException();
        // A null or empty host falls back to the default. For example, hostString "" with URL
        // "/login" posts to MAIN_IP_POST + "/login".
        getStringByPostRequest(URL, params, isShowIndicator,
                (hostString == null || hostString.length() == 0 ? MainApplication.MAIN_IP_POST : hostString), listener, listener);
        return this;
    }

    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL,
                                                                  final Map<String, String> params,
                                                                  boolean isShowIndicator,
                                                                  String ip_post, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // When offline, nothing is queued, no callback runs and no indicator appears.
        if (SystemUtil.checkNetwork()) {
            // If no indicator is wanted, a held dialog that is not showing is discarded so that a
            // later showIndicator cannot show it. A dialog that is showing stays up until a
            // callback dismisses it.
            if (isShowIndicator)
                showIndicator();
            else if (dialog != null && !dialog.isShowing())
                dialog = null;
            // The path is appended to the host with no separator, so one of the two must carry the
            // slash.
            StringRequest request = new StringRequest(Request.Method.POST, ip_post + URL, listener, errorListener) {
                // Volley reads this map when it builds the POST body and form-encodes its entries.
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            setRequestTimeOut(request);
            // Every POST is queued under the same tag, whereas GET and image requests use their
            // URL as the tag.
            MainApplication.getInstance().addToRequestQueue(request, "volley_post");
        }
        return this;
    }


    public synchronized VolleyNetWorkUtils getStringByPostRequest(String URL,
                                                                  final Map<String, String> params,
                                                                  boolean isShowIndicator,
                                                                  String ip_post) {
        // Results go to the shared mListener and mErrorListener rather than to a per-call wrapper.
        getStringByPostRequest(URL, params, isShowIndicator, ip_post, mListener, mErrorListener);
        return this;
    }

    /**
     * 设置网络请求超时时长
     *
     * @param request
     */
    private void setRequestTimeOut(StringRequest request) {
        // The initial timeout is 30000 ms with one retry. With a backoff multiplier of 1.0, Volley
        // doubles the timeout for the retry to 60000 ms, so the error listener can fire about 90 s
        // after sending.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
    }

    private Response.Listener<String> mListener = new Response.Listener<String>() {
        @Override
        public synchronized void onResponse(String responseData) {
            // Without a registered listener nothing happens, and the dialog is not dismissed
            // either. The dialog is dismissed before the callback, so the callback can call
            // setIndicator and get a fresh dialog.
            if (mOnNetworkListener != null) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                mOnNetworkListener.onSuccessListener(HTMLSpirit.delHTMLTag(responseData));
            }
        }
    };

    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public synchronized void onErrorResponse(VolleyError error) {
            // errorType already dismisses and clears the dialog, so the later check normally finds
            // null.
            errorType(VolleyErrorHelper.getMessage(error, MainApplication.getContext()));
            if (mOnNetworkListener != null)
                mOnNetworkListener.onFailerListener();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

        }
    };

    /***
     * 错误类型判断
     */
    private void errorType(VolleyErrorHelper.NetworkRequestStatus status) {
        // Every status reaches the default branch, which dismisses and clears the dialog.
        switch (status) {
            default:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                return;
        }
    }

    /**
     * 网络请求回调
     */
    public interface OnNetworkListener {

        /**
         * 请求成功的响应结果
         *
         * @param responseData
         */
        public void onSuccessListener(String responseData);

        /**
         * 请求失败的响应结果
         */
        public void onFailerListener();
    }

    /**
     * Replaces any earlier listener, for example
     * getInstance().setIndicator(ctx).registerListener(l).getStringByPostRequest(url, params).
     */
    public VolleyNetWorkUtils registerListener(OnNetworkListener listener) {
        this.mOnNetworkListener = listener;
        return this;
    }

    /**
     * Clears the field after dismissing, so a later indicator needs setIndicator again.
     */
    public void dismissIndicatorView() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 创建请求回调的包装对象
     *
     * @param listener
     */
    public NetWorkListeneerHelp getNetWorkListeneerHelp(OnNetworkListener listener) {
        // Returns null for a null listener, and passing that null to the overloads that take a
        // wrapper throws NullPointerException.
        if (listener == null)
            return null;
        return new NetWorkListeneerHelp(listener);
    }

    /**
     * Inner class: it shares the outer dialog and calls back its own OnNetworkListener.
     */
    public class NetWorkListeneerHelp implements Response.Listener<String>, Response.ErrorListener {
        /**
         * Held per wrapper and independent of mOnNetworkListener, so concurrent requests can each
         * report to their own listener.
         */
        private OnNetworkListener mListener;

        public NetWorkListeneerHelp(OnNetworkListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Follows the same order as mErrorListener, and errorType dismisses the dialog before
            // the listener runs.
            errorType(VolleyErrorHelper.getMessage(error, MainApplication.getContext()));
            if (mListener != null)
                mListener.onFailerListener();
            dismissIndicatorView();
        }

        @Override
        public void onResponse(String response) {
            // A null listener leaves the dialog showing, as in mListener.
            if (mListener != null) {
                dismissIndicatorView();
                mListener.onSuccessListener(HTMLSpirit.delHTMLTag(response));
            }
        }

    }


    /**
     * 检查网络是否畅通
     *
     * @param url
     */
    public static boolean checkNetworkIsGood(String url) {
        // Performs a blocking GET and returns true only on status 200. A null or empty URL, an
        // invalid URL, an I/O failure or any other status yields false. Android forbids calling
        // this on the main thread.
        boolean isGood = false;
        if (url != null && !url.equals("")) {
            HttpGet httpGet = null;

            try {
                URI uri = new URI(url);
                httpGet = new HttpGet(uri);
            } catch (URISyntaxException e) {
                url = url.replace(' ', '+');
                try {
                    httpGet = new HttpGet(url);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                e.printStackTrace();
            }

            HttpClient httpClient = new DefaultHttpClient();
            // Connection and read timeouts are each 5000 ms, so an unreachable host fails within
            // about five seconds per phase.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 5000);
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse != null) {
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        isGood = true;
                    } else {
                        // Aborting releases the connection without reading the body of a response
                        // that is not 200.
                        httpGet.abort();
                    }
                } else {
                    httpGet.abort();
                }
            } catch (Exception e) {
                // Exceptions leave isGood at false.
                e.printStackTrace();
            } finally {
                if (httpClient != null) {
                    // A new DefaultHttpClient is created on each call, so its connection manager
                    // is shut down each time to free its sockets.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        return isGood;
    }

}
