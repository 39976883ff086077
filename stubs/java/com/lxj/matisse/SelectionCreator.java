package com.lxj.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.lxj.matisse.engine.impl.PicassoEngine;

/** Stand-in for Matisse's picker options. */
public final class SelectionCreator {
    private final Activity activity;
    private final String mimeType;
    private boolean capture;
    public boolean isJumpCapture;

    SelectionCreator(Activity activity, String mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator capture(boolean enable, CaptureMode mode) {
        return capture(enable);
    }

    /**
     * Ignores its argument, as maxSelectable and imageEngine do; in Matisse these set the crop,
     * the count and the loader.
     */
    public SelectionCreator isCrop(boolean crop) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    public SelectionCreator imageEngine(PicassoEngine engine) {
        return this;
    }

    public SelectionCreator cropWidth(int width) {
        Matisse.cropWidth = width;
        return this;
    }

    public SelectionCreator cropHeight(int height) {
        Matisse.cropHeight = height;
        return this;
    }

    /** Opens the system camera when capture jumps straight to it, else the system gallery. */
    public void forResult(int requestCode) {
        Intent intent = capture && isJumpCapture ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType);
        activity.startActivityForResult(intent, requestCode);
    }
}
