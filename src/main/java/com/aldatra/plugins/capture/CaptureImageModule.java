/*
 * Exposes two script-callable methods that open an image picker limited to one image, cropped to
 * the width and height given in the options. One goes straight to the camera and the other opens
 * the gallery. Both store the script callback in a shared field and launch under the same request
 * code, so only the most recent call's callback receives a result. When the picker returns, the
 * cropped file is compressed, decoded, re-encoded as a Base64 JPEG and passed to that callback.
 * Any other outcome sends the string "error".
 */
package com.aldatra.plugins.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.plugins.capture.tools.BitmapTool;
import com.lxj.matisse.CaptureMode;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.MimeType;
import com.lxj.matisse.SelectionCreator;
import com.lxj.matisse.engine.impl.PicassoEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CaptureImageModule extends WXModule {

    /**
     * Request code shared by both pickers; onActivityResult accepts only results that carry it.
     */
    public static int REQUEST_CODE = 1000;
    /**
     * Callback of the latest startCamera or startGallery call; a second call made before the first
     * one returns replaces it.
     */
    JSCallback mCallback;

    @JSMethod(uiThread = false)
    public void startCamera(JSONObject options, final JSCallback callback){
        mCallback = callback;
        // getInteger returns an Integer, so a missing cropWidth or cropHeight unboxes null into an
        // int and throws before the picker opens.
        int width = options.getInteger("cropWidth");
        int height = options.getInteger("cropHeight");

        // The instance context must be an Activity, because the picker is started for a result
        // from it.
        Activity context = (Activity)mWXSDKInstance.getContext();
        SelectionCreator selectionCreator = Matisse.from(context)
                .choose(MimeType.ofImage())
                .capture(true)
                .capture(true, CaptureMode.Image)
                .isCrop(true)
                .maxSelectable(1)
                .imageEngine(new PicassoEngine())
                .cropWidth(width)
                .cropHeight(height);

        // 这个属性用于控制是否直接跳转系统摄像头
        selectionCreator.isJumpCapture = true;
        selectionCreator.forResult(REQUEST_CODE);
    }

    @JSMethod(uiThread = false)
    public void startGallery(JSONObject options, final JSCallback callback){
        mCallback = callback;
        int width = options.getInteger("cropWidth");
        int height = options.getInteger("cropHeight");

        Activity context = (Activity)mWXSDKInstance.getContext();
        SelectionCreator selectionCreator = Matisse.from(context)
                .choose(MimeType.ofImage())
                .isCrop(true)
                .maxSelectable(1)
                .imageEngine(new PicassoEngine())
                .cropWidth(width)
                .cropHeight(height);

        selectionCreator.forResult(REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // obtainCropResult gives the path of the cropped image, which is then handed to Luban
            // for compression.
            String path = Matisse.obtainCropResult(data);

            // Luban compresses asynchronously once launch() is called, and ignoreBy(150) leaves
            // files below the 150 KB threshold uncompressed.
            Luban.with(mWXSDKInstance.getContext())
                    .load(path)
                    .ignoreBy(150)
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded to a Bitmap, and BitmapTool
                            // re-encodes it as a quality-30 JPEG in Base64, so the script receives
                            // image data rather than a path.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            String base64 = BitmapTool.bitmap2Base64(bitmap);
                            mCallback.invoke(base64);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCallback.invoke("error");
                        }
                    }).launch();

        }else{
            // Cancelled pickers and results with other request codes both end here, and the string
            // goes to whichever callback the last start call stored.
            mCallback.invoke("error");
        }
    }
}
