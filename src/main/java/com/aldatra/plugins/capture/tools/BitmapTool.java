/*
 * Converts a Bitmap to a Base64 string by compressing it to JPEG at quality 30 in memory and
 * encoding the bytes with NO_WRAP, so the output has no line breaks; a null bitmap or an
 * IOException yields null.
 */
package com.aldatra.plugins.capture.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapTool {
    public static String bitmap2Base64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 30 out of 100 gives up image detail in exchange for a shorter string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This repeats the close for the path where an exception skipped the one above;
            // closing a ByteArrayOutputStream twice has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
