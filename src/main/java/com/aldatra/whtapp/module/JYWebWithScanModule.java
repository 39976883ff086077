/*
 * Opens an in-app web screen with scanning support from script and returns each scanned code to
 * the caller. It also forwards a barcode from script as a system broadcast to listeners of the
 * aldatra.receive.barcode action.
 */
package com.aldatra.whtapp.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lanvavik.jywebwithscanmodule.Builder;
import com.lanvavik.jywebwithscanmodule.activity.FlashWebActivity;
import com.lanvavik.jywebwithscanmodule.inter.FetchScanCodeInterface;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class JYWebWithScanModule extends WXModule{

    /**
     * Runs on the UI thread because it starts an Activity; an empty or missing url returns without
     * opening anything or calling back.
     */
    @JSMethod(uiThread = true)
    public void startFlashWeb(JSONObject data,JSCallback callback){
        String url = data.getString("url");
        String title = data.getString("title");
        String download = data.getString("download");
        if (!TextUtils.isEmpty(url)){//url不为空
            Builder builder = new Builder();
            builder.setFetchCodeListener(new FetchScanCodeInterface() {
                @Override
                public void receiveCode(String code) {
                    callback.invoke(code);//将扫描结果通过回调传递给js
                }
            });
            Log.e("TAG", "startFlashWeb: 加载的webViewUrl==="+url);
            //data 用来传值给FlashWebActivity
            builder.startActivity((Activity) mWXSDKInstance.getContext(), FlashWebActivity.class,data);
        }
    }

    /**
     * Does no UI work, so it runs off the UI thread.
     */
    @JSMethod(uiThread = false)
    public void receiveBarCode(JSONObject data,JSCallback callback){
        String barcode = data.getString("barCode");
        Intent intent = new Intent();
        intent.putExtra("barcode", barcode);
        intent.setAction("aldatra.receive.barcode");
        mWXSDKInstance.getContext().sendBroadcast(intent);
    }
}
