/*
 * Static helpers that read the Bluetooth adapter's address and set a window's brightness override.
 */
package com.aldatra.uni.plugin.nativetool.tools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class SysTool {

    public static String getBleMacAddress(){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String bleMacAddress = "";
        // From API 23 the address is read by reflection on the adapter's internal service field,
        // and any exception is swallowed so that the empty string is returned. Below API 23 the
        // public getAddress is called directly, outside any try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // 通过反射从内部蓝牙服务读取地址
                Field field = bluetoothAdapter.getClass().getDeclaredField("mService");
                field.setAccessible(true);
                Object service = field.get(bluetoothAdapter);

                // A null service leaves the result as the empty string.
                if (service != null) {
                    bleMacAddress = (String) service.getClass().getMethod("getAddress").invoke(service);
                }
            } catch (Exception e) {

            }
        } else {
            bleMacAddress = bluetoothAdapter.getAddress();
        }

        return bleMacAddress;
    }

    //设置窗口亮度 0-1，负值表示跟随系统亮度
    public static void setScreenBrightness(float brightness, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        // The change to lp reaches the window only through setAttributes, which is why the
        // assignment alone is not enough.
        window.setAttributes(lp);
    }
}
