package com.lanvavik.jywebwithscanmodule;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanvavik.jywebwithscanmodule.inter.FetchScanCodeInterface;

/**
 * Starts a page activity with the data's values (url, title, download) as extras. The listener is
 * kept for the activity that it starts.
 */
public class Builder {
    public static FetchScanCodeInterface fetchCodeListener;

    public void setFetchCodeListener(FetchScanCodeInterface listener) {
        fetchCodeListener = listener;
    }

    public void startActivity(Activity activity, Class<?> activityClass, JSONObject data) {
        Intent intent = new Intent(activity, activityClass);
        for (String key : data.keySet()) {
            intent.putExtra(key, data.getString(key));
        }
        activity.startActivity(intent);
    }
}
