/*
 * Exercises the barcode scanning client end to end on a real QR image. qrImage() encodes text with
 * ZXing into a 200 by 200 bit matrix, paints it as black and white pixels into a Bitmap and wraps
 * that in a BitmapConverter. scan() builds options from a format mask, gets a client from
 * BarcodeScanning and insists the task succeeded. The tests cover decoding, format filtering,
 * rejection of null options, equality of options and failure after close.
 */
package barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import barcode.result.ScanResult;
import image.BitmapConverter;
import tasks.ScanTask;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningTest {

    private static BitmapConverter qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // BitMatrix.get takes column then row, and the pixel array is row-major, so the
                // index is y * 200 + x; set modules become opaque black, the rest opaque white.
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A stride of 200 equals the width, so rows are packed with no padding.
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return new BitmapConverter(bitmap);
    }

    private static List<ScanResult> scan(int formats) throws Exception {
        ScanTask<List<ScanResult>> task = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder().setFormats(formats).build())
                .scan(qrImage("badge 4711"));
        // Checking success first makes a failed scan show up here rather than as a missing result
        // later.
        assertTrue(task.isSuccessful());
        return task.getResult();
    }

    @Test
    public void scansQrCodeFromBitmap() throws Exception {
        // 256 is the format value the scanner reports for a QR code, as the last assertion below
        // expects.
        List<ScanResult> results = scan(256);
        assertEquals(1, results.size());
        assertEquals("badge 4711", results.get(0).getRawValue());
        assertEquals(256, results.get(0).getFormat());
    }

    @Test
    public void formatsLimitWhatIsDecoded() throws Exception {
        // A mask of 1 leaves the QR format out, so nothing is found; a mask of 0 sets no limit and
        // the QR code is decoded.
        assertTrue(scan(1).isEmpty());
        assertEquals(256, scan(0).get(0).getFormat());
    }

    @Test
    public void nullOptionsAreRejected() {
        try {
            BarcodeScanning.getClient(null);
            // Reached only when getClient returned normally; an AssertionError is not caught by
            // the NullPointerException handler, so the test then fails.
            throw new AssertionError("no exception");
        } catch (NullPointerException e) {
            assertEquals("You must provide a valid BarcodeScannerOptions.", e.getMessage());
        }
    }

    @Test
    public void optionsAreEqualByFormats() {
        BarcodeScannerOptions qr = new BarcodeScannerOptions.Builder().setFormats(256, 1).build();
        BarcodeScannerOptions same = new BarcodeScannerOptions.Builder().setFormats(1, 256).build();
        assertEquals(qr, same);
        assertEquals(qr.hashCode(), same.hashCode());
        // Options compare by their set of formats, so argument order does not matter but a missing
        // format does.
        assertNotEquals(qr, new BarcodeScannerOptions.Builder().setFormats(256).build());
    }

    @Test
    public void scanAfterCloseFails() throws Exception {
        BarcodeScanner scanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder().setFormats(256).build());
        scanner.close();
        ScanTask<List<ScanResult>> task = scanner.scan(qrImage("late"));
        // After close, scan reports failure through the task with an exception instead of
        // throwing.
        assertFalse(task.isSuccessful());
        assertNotNull(task.getException());
    }
}
