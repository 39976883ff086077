/*
 * Drives the CaptureImage plugin through UniAppHost: a start call with a crop size, then a faked
 * activity result for request code 1000 carrying an image file, and decodes the base64 JPEG the
 * callback receives.
 */
package com.aldatra.plugins.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.dcloud.UniAppHost;

@RunWith(RobolectricTestRunner.class)
public class CaptureImageTest {
    private final UniAppHost host = new UniAppHost();

    @Before
    public void start() throws Exception {
        host.start();
    }

    private Bitmap pick(String method, int size, String image) throws Exception {
        // Height is half the size, so 120 asks for a 120x60 crop.
        host.call("CaptureImage " + method + " {\"cropWidth\":" + size + ",\"cropHeight\":" + size / 2 + "}");
        host.call("result 1000 ok " + image);
        // printed[0] is the picker intent the host saw opened, printed[1] the callback line; the
        // prefix is cut off to leave the base64.
        String base64 = host.printed.get(1).substring(("CaptureImage." + method + " -> ").length());
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void cameraAndGallerySendTheCropAsBase64Jpeg() throws Exception {
        for (Map.Entry<String, String> picker : Map.of("startCamera", "act=android.media.action.IMAGE_CAPTURE",
                "startGallery", "act=android.intent.action.GET_CONTENT typ=image/*").entrySet()) {
            // Cleared on each pass so the indices in pick point at this picker's lines.
            host.printed.clear();
            Bitmap crop = pick(picker.getKey(), 120, "stubs/photo.jpg");
            assertTrue(host.printed.get(0).contains(picker.getValue()));
            assertEquals(List.of(120, 60), List.of(crop.getWidth(), crop.getHeight()));
        }
    }

    @Test
    public void cropOver150KbIsCompressed() throws Exception {
        // Seeded random pixels compress poorly, so this 800x400 JPEG at quality 100 is large.
        int[] noise = new Random(1).ints(800 * 400).toArray();
        File image = new File(host.entry.getCacheDir(), "noise.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(noise, 800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The 150 KB limit is seen only as a result narrower than the 800 asked for.
        assertTrue(pick("startGallery", 800, image.getPath()).getWidth() < 800);
    }

    @Test
    public void cancelSendsError() throws Exception {
        host.call("CaptureImage startCamera {\"cropWidth\":10,\"cropHeight\":10}");
        // Without "ok " the host passes null data with RESULT_CANCELED.
        host.call("result 1000 cancel");
        assertEquals("CaptureImage.startCamera -> error", host.printed.get(1));
    }
}
