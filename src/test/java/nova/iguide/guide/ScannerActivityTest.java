/*
 * Feeds ScannerActivity decoded QR results with no camera. The scan helper renders a string as a
 * QR code into a 200 by 200 pixel array and decodes it with the library's Decoder, giving a
 * BarcodeResult like the one the camera callback delivers. Each test calls barcodeResult directly.
 * It then checks either that a web view screen is started and the scanner finishes, or that the
 * text is shown and scanning goes on.
 */
package nova.iguide.guide;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.Decoder;

import nova.iguide.R;
import nova.iguide.activity.qrcode.ScannerActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    /** What the camera would see: a QR code of the text, decoded by the library's decoder. */
    private static BarcodeResult scan(String text) throws Exception {
        // Encodes the text as a 200 by 200 module matrix, where a set bit is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set bits become opaque black and clear bits opaque white, stored row-major, so
                // (x 3, y 1) lands at index 1 * 200 + 3 = 203.
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // Decodes the pixels back through the same reader, so the result holds the text and format
        // that a real scan would report.
        return new BarcodeResult(new Decoder(new QRCodeReader()).decode(new RGBLuminanceSource(200, 200, pixels)), null);
    }

    private static ScannerActivity startScanner() {
        // As the drawer's QR button starts it.
        return Robolectric.buildActivity(ScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class)).setup().get();
    }

    // Job 49: a scanned link opens in the app's web view screen and the scanner closes.
    @Test
    public void scanAQrCodeLinkOpensIt() throws Exception {
        ScannerActivity activity = startScanner();
        // A link result is passed straight to the activity's callback, as a scan would deliver it.
        activity.barcodeResult(scan("https://www.example.com/offer"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/offer", web.getStringExtra(activity.getString(R.string.url)));
        assertTrue(activity.isFinishing());
    }

    // Text that is no link is shown under the viewfinder, and scanning goes on.
    @Test
    public void scannedTextIsShown() throws Exception {
        ScannerActivity activity = startScanner();
        // Text that is not a link starts nothing and leaves the scanner open.
        activity.barcodeResult(scan("TICKET 42"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The decoded text appears as the status view's text.
        assertEquals("TICKET 42", activity.barcodeScannerView.getStatusView().getText().toString());
        assertFalse(activity.isFinishing());
    }
}
