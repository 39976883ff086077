package com.taobao.weex;

import android.content.Context;

/** Stand-in for the uni-app runtime's Weex page instance, made on the activity that hosts it. */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
