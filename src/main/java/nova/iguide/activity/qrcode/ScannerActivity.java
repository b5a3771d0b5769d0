/*
 * Scans QR codes with the camera (zxing-android-embedded). A scanned link opens in the app's web
 * view screen and the scanner closes; any other text is shown under the viewfinder and scanning
 * goes on. Started from the drawer's QR button once the camera permission is granted.
 */
package nova.iguide.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;


public class ScannerActivity extends BaseActivity implements BarcodeCallback {

    public Toolbar mToolBar;
    public DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scanner);
        mToolBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.barcodeScannerView);
        initToolBar();
        barcodeScannerView.decodeContinuous(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeScannerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeScannerView.pause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.qr_scanner_action_bar);
        }
        findViewById(R.id.notificationFrameLayout).setVisibility(View.GONE);
    }

    /**
     * A decoded code: links open the way the app opens links, other text is shown.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        if (text.startsWith("http")) {
            Intent intent = new Intent(this, ContentWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.url), text);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            barcodeScannerView.setStatusText(text);
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
