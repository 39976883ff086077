/*
 * Script-callable wrappers around SysTool. One returns the Bluetooth adapter address through the
 * callback. The other two pin the Activity window's brightness to full or hand it back to the
 * system, and neither of them invokes its callback.
 */
package com.aldatra.uni.plugin.nativetool;

import android.app.Activity;
import android.view.WindowManager;

import com.aldatra.uni.plugin.nativetool.tools.SysTool;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

public class NativeToolModule extends WXSDKEngine.DestroyableModule  {
    @JSMethod
    public void getBleMacAddress(JSONObject options, JSCallback callback){
        callback.invoke(SysTool.getBleMacAddress());
    }

    @JSMethod
    public void setWindowBrightnessMax(JSONObject options, JSCallback callback){
        Activity activity = (Activity)mWXSDKInstance.getContext();
        // BRIGHTNESS_OVERRIDE_FULL is 1.0, and the BRIGHTNESS_OVERRIDE_NONE used below is
        // negative, which makes the window follow the system brightness again.
        SysTool.setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,activity);
    }

    @JSMethod
    public void restoreWindowBrightness(JSONObject options, JSCallback callback){
        Activity activity = (Activity)mWXSDKInstance.getContext();
        SysTool.setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,activity);
    }

    @Override
    public void destroy() {

    }
}
