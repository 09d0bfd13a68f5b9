/*
 * Base callback for HttpUtil requests. Subclasses override what they need. The defaults only log
 * the response, or log the error and show a generic failure message.
 */
package com.lansanix.publicoa.util;

import okhttp3.Call;

/**
 * HttpUtil 的回调，在主线程调用。onResponse 收到的文本已经过 HTMLSpirit.delHTMLTag；
 * 请求失败（网络错误或非 2xx）时调用 onError；回复读不出时，各 controller 也调用它。默认提示用户。
 */
public abstract class MyStringCallback {

    public void onResponse(String response, int id) {
        SystemUtil.printlnInfo(response);
    }

    public void onError(Call call, Exception e, int id) {
        SystemUtil.printlnInfo(String.valueOf(e));
        // ToastUtil moves the message to the main thread when needed.
        ToastUtil.showMsg("网络请求失败");
    }
}
