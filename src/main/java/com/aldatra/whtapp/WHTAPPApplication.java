/*
 * Application subclass whose class initializer loads the secidea native library and passes this
 * class and 1 to NativeHelper.a; instance() and onCreate() are declared native.
 */
package com.aldatra.whtapp;

import com.secidea.helper.NativeHelper;

import io.dcloud.application.DCloudApplication;

public class WHTAPPApplication extends DCloudApplication {

    static {
        System.loadLibrary("secidea");
        NativeHelper.a(WHTAPPApplication.class, 1);
    }

    private static String TAG = "WHTAPPApplication";
    public static WHTAPPApplication INSTANCE;

    public static native WHTAPPApplication instance();

    @Override
    public native void onCreate();
}
