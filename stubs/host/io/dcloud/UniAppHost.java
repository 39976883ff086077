/*
 * Unlike the uni-app runtime, where page script calls the modules, this class takes text lines:
 * "Module method json" goes by reflection to a @JSMethod method, "result code ok path" or "result
 * code cancel" goes to every module's onActivityResult, "push event extras" goes through
 * JPushInterface, and "page code" goes to the page's receiveCode; blank lines and # lines are
 * skipped. What a real app would show, such as callback data, launched activities, system intents,
 * evaluated scripts and final window flags, is appended to printed instead.
 */
package io.dcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for the uni-app runtime hosting the modules (see README), run under Robolectric. As in
 * uni-app, invoke() releases a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    public final Map<String, WXModule> modules = new LinkedHashMap<>();
    public final List<String> printed = new ArrayList<>();
    public Activity entry;
    public Activity activity;
    private String evaluated;

    @Test
    public void run() throws Exception {
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/calls.txt")))) {
            call(line);
        }
        stop();
    }

    public void start() throws Exception {
        entry = activity = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = entry.getComponentName();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        try (InputStream in = entry.getAssets().open("dcloud_uniplugins.json")) {
            for (Object group : JSON.<JSONObject>parseObject(in, JSONObject.class).getJSONArray("nativePlugins")) {
                for (Object item : ((JSONObject) group).getJSONArray("plugins")) {
                    JSONObject plugin = (JSONObject) item;
                    WXModule module = (WXModule) Class.forName(plugin.getString("class"))
                            .getDeclaredConstructor().newInstance();
                    module.mWXSDKInstance = new WXSDKInstance(entry);
                    modules.put(plugin.getString("name"), module);
                }
            }
        }
    }

    public void call(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        String rest = words.length > 2 ? words[2] : null;
        int before = printed.size();
        if (words[0].equals("result")) {
            Intent data = rest.startsWith("ok ") ? new Intent().setData(Uri.fromFile(new File(rest.substring(3)))) : null;
            for (WXModule module : modules.values()) {
                module.onActivityResult(Integer.parseInt(words[1]), data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            }
            // Waits up to 10 seconds, idling the main looper every 10 ms, until some line is
            // printed.
            for (long end = System.currentTimeMillis() + 10_000; printed.size() == before && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (words[0].equals("push")) {
            JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), words[1], rest);
        } else if (words[0].equals("page")) {
            Object page = shadowOf(webView()).getJavascriptInterface("JYWebWithScan");
            Method receiveCode = page.getClass().getMethod("receiveCode", String.class);
            receiveCode.setAccessible(true);
            receiveCode.invoke(page, words[1]);
        } else {
            dispatch(words[0], words[1], rest);
        }
        settle();
    }

    public void stop() {
        for (WXModule module : modules.values()) {
            if (module instanceof WXSDKEngine.DestroyableModule) {
                ((WXSDKEngine.DestroyableModule) module).destroy();
            }
        }
        WindowManager.LayoutParams window = entry.getWindow().getAttributes();
        print("window flags 0x" + Integer.toHexString(window.flags) + ", brightness " + window.screenBrightness);
    }

    public WebView webView() {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof WebView ? (WebView) content : null;
    }

    private void dispatch(String name, String methodName, String json) throws Exception {
        WXModule module = modules.get(name);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == JSCallback.class) {
                        args[i] = callback(name + "." + methodName);
                    } else if (json != null) {
                        args[i] = types[i] == org.json.JSONObject.class ? new org.json.JSONObject(json) : JSON.parseObject(json);
                    }
                }
                method.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(name + "." + methodName);
    }

    private JSCallback callback(String name) {
        return new JSCallback() {
            private boolean released;

            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
                released = true;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                if (!released) {
                    print(name + " -> " + data);
                }
            }
        };
    }

    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Application application = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null) {
                print("system opens " + intent);
            } else {
                activity = intent.getComponent().equals(entry.getComponentName()) ? entry : Robolectric
                        .buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                print("launched " + activity.getLocalClassName() + " \"" + activity.getTitle() + "\"");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = webView() == null ? null : shadowOf(webView()).getLastEvaluatedJavascript();
        if (script != null && !script.equals(evaluated)) {
            print("evaluated " + (evaluated = script));
        }
    }

    private void print(String text) {
        printed.add(text);
        System.out.println(text);
    }
}
