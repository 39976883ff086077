/*
 * Runs one WebView page and bridges it both ways: codes the page hands to the JYWebWithScan object
 * go to the listener held statically in Builder, and aldatra.receive.barcode broadcasts are pushed
 * into the page as script. Page downloads never start in the WebView; a DownLoaddialog is shown
 * and its listener hands the url to the system. The receiver lives from onCreate to onDestroy.
 */
package com.lanvavik.jywebwithscanmodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lanvavik.jywebwithscanmodule.Builder;
import com.lanvavik.jywebwithscanmodule.dialog.DownLoaddialog;

/**
 * Shows the "url" extra under the "title" extra. The page hands a scanned code to native through
 * JYWebWithScan.receiveCode(code) and gets broadcast barcodes through its function receiveBarCode(code).
 */
public class FlashWebActivity extends FragmentActivity {

    private WebView webView;

    private final BroadcastReceiver barcodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // toJSONString makes the barcode a quoted, escaped literal, so 69"01 becomes "69\"01"
            // and cannot break out of the call.
            String barcode = JSON.toJSONString(intent.getStringExtra("barcode"));
            webView.evaluateJavascript("receiveBarCode(" + barcode + ")", null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void receiveCode(String code) {
                // Runs on the WebView's bridge thread, not the main thread; with no listener set,
                // the code is dropped.
                if (Builder.fetchCodeListener != null) {
                    Builder.fetchCodeListener.receiveCode(code);
                }
            }
        }, "JYWebWithScan");
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            DownLoaddialog dialog = new DownLoaddialog();
            dialog.setListener(() -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "download");
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));

        IntentFilter filter = new IntentFilter("aldatra.receive.barcode");
        // From Tiramisu on, the flag form is used; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(barcodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(barcodeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that isn't registered
        // throws.
        unregisterReceiver(barcodeReceiver);
        super.onDestroy();
    }
}
