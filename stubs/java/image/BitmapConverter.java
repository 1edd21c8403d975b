/*
 * Stand-in for the ML Kit barcode component's image input: ML Kit's served build names it
 * otherwise and decodes in native code, which a JVM host lacks. The decoding itself is handed
 * on to ZXing (com.google.zxing:core).
 */
package image;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/** An image to scan, turned from a bitmap's pixels into ZXing's luminance source. */
public class BitmapConverter {

    private final LuminanceSource luminanceSource;

    public BitmapConverter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminanceSource = new RGBLuminanceSource(width, height, pixels);
    }

    public LuminanceSource getLuminanceSource() {
        return luminanceSource;
    }
}
