/*
 * Receives push events from the JPush SDK and forwards them to script callbacks held in static
 * fields of JPushModule. A notification's arrival only signals the kept-alive jipushCallback.
 * Alias results go to globalCallback through invoke, which does not keep it alive. When a
 * notification is opened and globalCallback is set, the app's launch activity is started and the
 * extras are delivered. Otherwise the extras are saved in shared preferences and the SDK's default
 * handling runs.
 */
package com.aldatra.whtapp.jiguang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.aldatra.whtapp.module.JPushModule;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        if(JPushModule.jipushCallback != null){
            JPushModule.jipushCallback.invokeAndKeepAlive("onNotifyMessageArrived");
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if(JPushModule.globalCallback != null){
            // Appending "" turns the numeric error code into a string, so 0 becomes "0".
            JPushModule.globalCallback.invoke(jPushMessage.getErrorCode() + "");
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {

        System.out.println("===================================");
        System.out.println(message);
        System.out.println("===================================");
        if(JPushModule.globalCallback != null){
            System.out.println(message.notificationExtras + "");

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> info= am.getRunningTasks(10);

            ActivityManager.RunningTaskInfo taskInfo = info.get(0);

            // The launch intent brings the app's entry activity forward before the extras are
            // passed to script.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launchIntent);

            JPushModule.globalCallback.invokeAndKeepAlive(message.notificationExtras);
        }else{
            System.out.println(message.notificationExtras + "");
            // Written with apply, so the save is asynchronous, and each opened notification
            // overwrites "pushMessage" with its own extras.
            SharedPreferences sp = context.getSharedPreferences("JYJGPush", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("pushMessage", message.notificationExtras);
            edit.apply();
            super.onNotifyMessageOpened(context, message);
        }
    }
}
