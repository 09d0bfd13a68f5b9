/*
 * Tracks the activity most recently created or resumed in one static field, so code without a
 * screen reference can reach the current one. Create and resume overwrite the field. Destroy
 * clears it only if it still holds the destroyed activity, and the other callbacks do nothing.
 */
package com.lansanix.publicoa.receiver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前界面：MainApplication 注册的生命周期回调，保存最近创建或恢复的 Activity
 */
public class ActivityLifeUtil implements Application.ActivityLifecycleCallbacks {

    private static Activity mCurrentActivity;

    /**
     * 当前（最近恢复）的 Activity；没有界面时为 null
     */
    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create too, so a screen that builds its views in onCreate already is the current one.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer screen current when an older one is destroyed after it;
        // for example, A opens B and then A finishes, and the field stays B.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only creation, resumption and destruction change the current activity.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A paused activity stays current until another one is created or resumed.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Same as onActivityPaused.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to keep: the current activity is not saved.
    }
}
