package nova.iguide.activity.qrcode;

import nova.iguide.activity.BaseActivity;


public class ScannerActivity extends BaseActivity {

}
