package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** Stand-in for the JPush SDK's receiver: turns the SDK's broadcast into its callbacks. */
public class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Only three callbacks are reached here; the SDK's receiver has more, such as onMessage and
     * onRegister, and those never fire.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        if ("alias".equals(event)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra("errorCode", 0)));
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra("extras");
        if ("opened".equals(event)) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
