package com.lxj.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the Matisse picker: the system picks, and the crop is a centre crop. */
public final class Matisse {
    static Context context;
    static int cropWidth;
    static int cropHeight;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        context = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(String mimeType) {
        return new SelectionCreator(activity, mimeType);
    }

    public static String obtainCropResult(Intent data) {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            // A 1000x400 image with a 120x60 crop gives scale 0.15, so the 800x400 window from
            // x=100 is scaled to 120x60; any failure gives null rather than an error.
            float scale = Math.max((float) cropWidth / image.getWidth(), (float) cropHeight / image.getHeight());
            int width = Math.min(image.getWidth(), Math.round(cropWidth / scale));
            int height = Math.min(image.getHeight(), Math.round(cropHeight / scale));
            Bitmap crop = Bitmap.createScaledBitmap(Bitmap.createBitmap(image,
                    (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height),
                    cropWidth, cropHeight, true);
            File file = new File(context.getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
