/*
 * Maps a Volley error to one of four statuses and shows that status's message as a toast. It
 * returns the status so the caller can react to the kind of failure.
 */
package com.lansanix.publicoa.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Volley 请求错误的分类与提示
 */
public class VolleyErrorHelper {

    /**
     * 网络请求失败的类型及给用户的提示
     */
    public enum NetworkRequestStatus {
        TIMEOUT("网络请求超时"),
        NO_CONNECTION("网络连接断开"),
        SERVER_ERROR("服务器异常"),
        FAILURE("网络请求失败");

        /**
         * The text shown to the user for this status.
         */
        private final String message;

        NetworkRequestStatus(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * 判断错误类型，并提示用户
     */
    public static NetworkRequestStatus getMessage(VolleyError error, Context context) {
        NetworkRequestStatus status;
        // Checks run in order and the first match wins. Anything not listed, including a null
        // error, falls through to FAILURE.
        if (error instanceof TimeoutError) {
            status = NetworkRequestStatus.TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            status = NetworkRequestStatus.NO_CONNECTION;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            status = NetworkRequestStatus.SERVER_ERROR;
        } else {
            status = NetworkRequestStatus.FAILURE;
        }
        // The toast uses the context passed in, not the application one.
        Toast.makeText(context, status.getMessage(), Toast.LENGTH_SHORT).show();
        return status;
    }
}
