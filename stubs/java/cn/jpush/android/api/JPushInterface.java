package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

/**
 * Stand-in for the JPush SDK's entry point. It plays the push server too: it
 * answers alias calls and delivers notifications to the app's receiver, found through the manifest
 * by the SDK's broadcast action.
 */
public class JPushInterface {
    public static final int ERROR_NOT_INITIALISED = 1;
    public static final int ERROR_EMPTY_ALIAS = 2;

    private static Context application;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        application = context.getApplicationContext();
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        int errorCode = errorCode(context);
        if (errorCode == 0 && TextUtils.isEmpty(newAlias)) {
            errorCode = ERROR_EMPTY_ALIAS;
        } else if (errorCode == 0) {
            alias = newAlias;
        }
        answerAlias(context, errorCode);
    }

    public static void deleteAlias(Context context, int sequence) {
        int errorCode = errorCode(context);
        if (errorCode == 0) {
            alias = null;
        }
        answerAlias(context, errorCode);
    }

    /** The push server's part: a notification with these extras has "arrived" or was "opened". */
    public static void deliverNotification(Context context, String event, String extras) {
        send(context, new Intent().putExtra("event", event).putExtra("extras", extras));
    }

    private static int errorCode(Context context) {
        return application == context.getApplicationContext() ? 0 : ERROR_NOT_INITIALISED;
    }

    private static void answerAlias(Context context, int errorCode) {
        send(context, new Intent().putExtra("event", "alias").putExtra("errorCode", errorCode));
    }

    private static void send(Context context, Intent intent) {
        intent.setAction("cn.jpush.android.intent.RECEIVER_MESSAGE").addCategory(context.getPackageName());
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            context.sendBroadcast(new Intent(intent).setClassName(context, receiver.activityInfo.name));
        }
    }
}
