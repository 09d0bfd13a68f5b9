/*
 * Handles broadcasts from the JPush SDK, branching on the intent action, and logs each intent with
 * its extras. It stores the registration ID in MainApplication and passes a count of 1 to
 * ShortcutBadgeUtil when a message or notification arrives. When a notification is tapped it opens
 * MainActivity with the push's type and KeyID, and it calls LoginController.InsertUnicast when the
 * push connection comes up. Any Exception thrown while handling is caught and printed rather than
 * propagated.
 */
package com.lansanix.publicoa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lansanix.publicoa.activity.MainActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.util.ShortcutBadgeUtil;
import com.lansanix.publicoa.util.SystemUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

    @Override
	public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            SystemUtil.printlnInfo("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The ID is copied into both MainApplication.ChannelId and MainApplication.UID, so
                // later readers of either field get the newest registration.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                //把regId给全局
                MainApplication.ChannelId = regId;
                MainApplication.UID = regId;
                SystemUtil.printlnInfo("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                ShortcutBadgeUtil.applyCount(context, 1);
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                ShortcutBadgeUtil.applyCount(context, 1);
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 用户点击打开了通知");

                // Only a non-empty EXTRA string is parsed. The launch happens only when it is a
                // JSON object whose "type" key is present and non-null.
                String customContentString  = bundle.getString("cn.jpush.android.EXTRA");
                if(!TextUtils.isEmpty(customContentString)){
                    JSONObject customJson;
                    try {
                        customJson = new JSONObject(customContentString);
                        if(!customJson.isNull("type")){
                            String key = customJson.getString("type");
                            // getString throws JSONException if KeyID is absent; the inner catch
                            // prints it, so no activity is started.
                            String KeyID = customJson.getString("KeyID");
                            Intent i = new Intent();
                            i.setClass(context, MainActivity.class);
                            i.putExtra("KeyID",KeyID);
                            i.putExtra("type",key);
                            i.putExtra("push",true);
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an Activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            }else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // This defaults to false when the extra is missing, so only an explicit true
                // triggers the call below.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                SystemUtil.printlnInfo("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
                if(connected){
                    new LoginController(null).InsertUnicast();
                }
            } else {
                SystemUtil.printlnInfo("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

	}

    private void processCustomMessage(Context context, Bundle bundle) {
    }

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals("cn.jpush.android.EXTRA")){
                // An empty EXTRA adds nothing to the output; continue skips to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    SystemUtil.printlnInfo("This message has no Extra data");
                    continue;
                }

                try {
                    // For an EXTRA of {"type":"a","KeyID":"7"}, this appends one line per inner
                    // key, such as key:cn.jpush.android.EXTRA, value: [type - a]. If parsing
                    // fails, the error is logged and the key is left out of the output.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    SystemUtil.printlnInfo("Get message extra JSON error!");
                }

            }
            else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
