/*
 * Opens the scan page through the JYWebWithScan module and checks both bridge directions and the
 * download dialog, using UniAppHost's printed lines and Robolectric's WebView shadow.
 */
package com.lanvavik.jywebwithscanmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.dcloud.UniAppHost;

@RunWith(RobolectricTestRunner.class)
public class WebWithScanTest {
    /**
     * The title comes from the title in the startFlashWeb JSON.
     */
    private static final String OPENED = "launched com.lanvavik.jywebwithscanmodule.activity.FlashWebActivity \"Scan\"";
    private final UniAppHost host = new UniAppHost();

    @Before
    public void start() throws Exception {
        host.start();
    }

    private void open(String url) throws Exception {
        host.call("JYWebWithScan startFlashWeb {\"url\":\"" + url + "\",\"title\":\"Scan\"}");
    }

    @Test
    public void pageHandsScannedCodeToTheCallback() throws Exception {
        open("https://example.com/scan");
        // The host calls the page's receiveCode by reflection, as page script would.
        host.call("page 6901234567892");
        assertEquals("https://example.com/scan", shadowOf(host.webView()).getLastLoadedUrl());
        // The code comes back on the startFlashWeb callback by way of the Builder listener.
        assertEquals(List.of(OPENED, "JYWebWithScan.startFlashWeb -> 6901234567892"), host.printed);
    }

    @Test
    public void emptyUrlOpensNothing() throws Exception {
        open("");
        // An empty url launches nothing and calls back nothing.
        assertEquals(List.of(), host.printed);
    }

    @Test
    public void barcodeBroadcastIsPassedIntoThePage() throws Exception {
        open("https://example.com/scan");
        host.call("JYWebWithScan receiveBarCode {\"barCode\":\"69\\\"01\"}");
        // The quote in 69"01 arrives escaped, so it stays inside the script's string literal.
        assertEquals(List.of(OPENED, "evaluated receiveBarCode(\"69\\\"01\")"), host.printed);
    }

    @Test
    public void downloadDialogConfirmOpensTheUrlAndCancelRefuses() throws Exception {
        open("https://example.com/scan");
        // Each pass fires a fresh download, once confirmed and once cancelled.
        for (int button : new int[] {R.id.btn_sure, R.id.btn_cancel}) {
            shadowOf(host.webView()).getDownloadListener().onDownloadStart("https://example.com/a.apk", "", "", "", 1);
            // Idling commits the dialog's fragment transaction so that findFragmentByTag sees it.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.activity)
                    .getSupportFragmentManager().findFragmentByTag("download");
            dialog.getView().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Either button must close the dialog.
            assertFalse(dialog.isAdded());
        }
        // The first activity started after opening is the confirm's ACTION_VIEW for the download
        // url.
        Intent view = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "https://example.com/a.apk"), List.of(view.getAction(), view.getDataString()));
        // The cancel path shows this toast, which says that downloading third-party apps is
        // forbidden.
        assertEquals("禁止下载第三方应用", ShadowToast.getTextOfLatestToast());
    }
}
