/*
 * Lets script code turn screenshots and screen recording on or off for the current screen by
 * setting or clearing the window's secure flag on the Activity behind the current Weex instance.
 */
package com.aldatra.whtapp.module;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FoundationModule extends WXModule {

    private static String TAG = "FoundationModule";

    /**
     * 控制app是否可以录屏\截图
     */
    @JSMethod
    public void markShotEnable(JSONObject enableShotJson, JSCallback callback){
        // getBoolean returns a boxed value, so a payload without enableShot unboxes null and
        // throws before any flag changes.
        boolean enableShot = enableShotJson.getBoolean("enableShot");
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if(!enableShot){//不允许录屏\截屏
            Log.e(TAG, "markShotEnable: 禁止截屏");
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }else{//允许截屏
            Log.e(TAG, "markShotEnable: 允许截屏");
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
