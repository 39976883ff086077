/*
 * Connects push-notification setup and delivery to script pages: it starts the push SDK, binds or
 * unbinds the device alias, and puts script callbacks in static fields that code outside the
 * module instance can reach. Each instance also remembers the callbacks it registered, so destroy
 * clears only its own. A message saved to preferences before any listener existed is replayed when
 * a listener registers.
 */
package com.aldatra.whtapp.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.whtapp.WHTAPPApplication;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class JPushModule  extends WXSDKEngine.DestroyableModule {

    /**
     * Shared by every instance, so the most recent registration replaces any earlier one.
     */
    public static JSCallback jipushCallback;
    public static JSCallback globalCallback;
    private JSCallback ownJipushCallback, ownGlobalCallback;

    @JSMethod
    public void initJPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(WHTAPPApplication.instance());
    }

    @JSMethod
    public void setAlias(JSONObject json,JSCallback callback) {
        JPushModule.globalCallback = ownGlobalCallback = callback;
        String userName = json.getString("alias");
        //初始化, 设置极光推送别名
        Log.e("TAG", "setAlias: 初始化极光sdk: "+userName );
        // setAlias and deleteAlias both pass the same number, 1000.
        JPushInterface.setAlias(mWXSDKInstance.getContext(), 1000, userName);
    }

    @JSMethod
    public void removeAlias(JSONObject json,JSCallback callback) {
        JPushModule.globalCallback = ownGlobalCallback = callback;
        JPushInterface.deleteAlias(mWXSDKInstance.getContext(), 1000);

    }

    @JSMethod
    public void addClickPushMessageListener(JSONObject json,JSCallback callback) {
        JPushModule.globalCallback = ownGlobalCallback = callback;
        // The stored message is delivered once and then removed so it is not replayed.
        SharedPreferences saveInfo = mWXSDKInstance.getContext().getSharedPreferences("JYJGPush", Context.MODE_PRIVATE);
        String pushMessage = saveInfo.getString("pushMessage", "");
        // isEmpty treats both the empty default and a null stored value as no pending message.
        if(!TextUtils.isEmpty(pushMessage)){
            // invokeAndKeepAlive leaves the callback usable, so it can still be called after this
            // replay.
            globalCallback.invokeAndKeepAlive(pushMessage);
            SharedPreferences.Editor editor = saveInfo.edit();
            editor.remove("pushMessage");
            editor.apply();
        }

    }

    /**
     * 保存通知消息到达时使用的回调
     */
    @JSMethod
    public void onNotifyMessageArrived(JSONObject json,JSCallback callback) {
        // Overwrites any callback that an earlier page stored.
        JPushModule.jipushCallback = ownJipushCallback = callback;
    }


    @Override
    public void destroy() {
        // Cleared only when this instance registered them, so another page keeps its callbacks.
        if(globalCallback == ownGlobalCallback){
            JPushModule.globalCallback = null;
        }
        if(jipushCallback == ownJipushCallback){
            JPushModule.jipushCallback = null;
        }
    }
}
