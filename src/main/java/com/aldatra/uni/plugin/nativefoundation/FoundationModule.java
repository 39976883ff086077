/*
 * Lets script control whether the current Activity's window can appear in screenshots, by setting
 * or clearing FLAG_SECURE on that window according to the enableShot option.
 */
package com.aldatra.uni.plugin.nativefoundation;

import android.app.Activity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FoundationModule extends WXModule {
    @JSMethod
    public void markShotEnable(JSONObject options,final JSCallback callback) {
        // A missing enableShot unboxes null and throws; false marks the window secure, and true
        // clears the flag.
        boolean enableShot = options.getBoolean("enableShot");
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (!enableShot) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
