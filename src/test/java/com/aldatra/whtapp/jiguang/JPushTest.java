/*
 * Runs the JPush module through UniAppHost, sending pushes and alias calls through JPushInterface,
 * and checks what reaches the JS callbacks; @After stops the host, so a test that already stopped
 * it stops it twice.
 */
package com.aldatra.whtapp.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldatra.whtapp.module.JPushModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import io.dcloud.UniAppHost;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {
    /**
     * Printed when a push opening starts the app's launch activity, PandoraEntry.
     */
    private static final String LAUNCHED = "launched io.dcloud.PandoraEntry \"WHTAPP\"";
    private final UniAppHost host = new UniAppHost();

    @Before
    public void start() throws Exception {
        host.start();
    }

    @After
    public void destroy() {
        host.stop();
    }

    @Test
    public void everyArrivalReachesTheRegisteredCallbackUntilDestroy() throws Exception {
        host.call("JPush onNotifyMessageArrived");
        host.call("JPush addClickPushMessageListener");
        host.call("push arrived {}");
        // A fresh instance's destroy leaves the registered callback alone, as the second arrival
        // still prints.
        new JPushModule().destroy();
        host.call("push arrived {}");
        host.stop();
        assertNull(JPushModule.globalCallback);
        host.call("push arrived {}");
        assertEquals(Collections.nCopies(2, "JPush.onNotifyMessageArrived -> onNotifyMessageArrived"), host.printed.subList(0, 2));
        // Three lines: the two arrivals and stop's window line; the arrival after stop prints
        // nothing.
        assertEquals(3, host.printed.size());
    }

    @Test
    public void aliasIsSetAndRemovedAfterInit() throws Exception {
        host.call("JPush initJPush");
        host.call("JPush setAlias {\"alias\":\"u1\"}");
        host.call("JPush removeAlias");
        // 0 means success, which is given only after initJPush.
        assertEquals(List.of("JPush.setAlias -> 0", "JPush.removeAlias -> 0"), host.printed);
    }

    @Test
    public void aliasFailsBeforeInitAndWhenEmpty() throws Exception {
        host.call("JPush setAlias {\"alias\":\"u1\"}");
        host.call("JPush initJPush");
        host.call("JPush setAlias {\"alias\":\"\"}");
        // 1 is the not-initialised code, 2 the empty-alias code.
        assertEquals(List.of("JPush.setAlias -> 1", "JPush.setAlias -> 2"), host.printed);
    }

    @Test
    public void openedWithListenerLaunchesTheAppAndHandsOverExtras() throws Exception {
        host.call("JPush addClickPushMessageListener");
        host.call("push opened {\"id\":7}");
        // The extras reach the listener first, then the launch follows.
        assertEquals(List.of("JPush.addClickPushMessageListener -> {\"id\":7}", LAUNCHED), host.printed);
    }

    @Test
    public void openedWithoutListenerIsSavedAndHandedOverOnce() throws Exception {
        host.call("push opened {\"id\":7}");
        host.call("JPush addClickPushMessageListener");
        host.call("JPush addClickPushMessageListener");
        // A saved opening is handed to the first listener only; the second registration prints
        // nothing.
        assertEquals(List.of(LAUNCHED, "JPush.addClickPushMessageListener -> {\"id\":7}"), host.printed);
    }
}
