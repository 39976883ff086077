/*
 * Checks the app's manifest and plugin wiring under Robolectric: that the components the WeChat
 * and JPush SDKs reach are declared and start cleanly, that plugins register in config order, and
 * that two module methods change the entry activity's window.
 */
package com.aldatra.whtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;

import com.aldatra.whtapp.jiguang.JPushService;
import com.aldatra.whtapp.module.FoundationModule;
import com.aldatra.whtapp.wxapi.WXEntryActivity;
import com.aldatra.whtapp.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.dcloud.UniAppHost;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UniAppHost host = new UniAppHost();

    @Test
    public void applicationFromManifestIsTheInstance() {
        // The Application that Robolectric built from the manifest must be the one the static
        // accessor returns.
        assertSame(app, WHTAPPApplication.instance());
    }

    @Test
    public void weChatCallbacksAreExportedAndOpen() throws Exception {
        for (Class<? extends Activity> screen : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            // Exported, because WeChat starts these from its own app to deliver results.
            assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).exported);
            // setup runs create, start and resume; a screen that finishes itself on a bare launch
            // would fail here.
            assertFalse(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }

    @Test
    public void pushServiceStartsForTheSdkAction() {
        Intent intent = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        // Resolved through the intent filter only; a missing declaration gives a null result and
        // an exception.
        assertEquals(JPushService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        Robolectric.buildService(JPushService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pluginsAreRegisteredByNameWithTheFullerFoundationModule() throws Exception {
        host.start();
        // LinkedHashMap keeps insertion order, so this is the order in dcloud_uniplugins.json.
        assertEquals(List.of("CaptureImage", "NativeTool", "JPush", "JYWebWithScan", "Foundation"),
                List.copyOf(host.modules.keySet()));
        // Compares classes exactly, so a subclass or a different Foundation module would fail.
        assertEquals(FoundationModule.class, host.modules.get("Foundation").getClass());
    }

    @Test
    public void markShotEnableSetsAndClearsSecureFlag() throws Exception {
        host.start();
        host.call("Foundation markShotEnable {\"enableShot\":false}");
        // Masking isolates FLAG_SECURE; enableShot false must set it, and true must clear it.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, window().flags & WindowManager.LayoutParams.FLAG_SECURE);
        host.call("Foundation markShotEnable {\"enableShot\":true}");
        assertEquals(0, window().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void nativeToolAnswersBleAddressAndSetsBrightness() throws Exception {
        host.start();
        host.call("NativeTool getBleMacAddress");
        assertEquals(List.of("NativeTool.getBleMacAddress -> "), host.printed);
        host.call("NativeTool setWindowBrightnessMax");
        // 1f is full brightness and -1f is BRIGHTNESS_OVERRIDE_NONE, which hands control back to
        // the system setting.
        assertEquals(1f, window().screenBrightness, 0);
        host.call("NativeTool restoreWindowBrightness");
        assertEquals(-1f, window().screenBrightness, 0);
    }

    private WindowManager.LayoutParams window() {
        // Reads the PandoraEntry window, so host.start must run first.
        return host.entry.getWindow().getAttributes();
    }
}
