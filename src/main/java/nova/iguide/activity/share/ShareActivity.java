package nova.iguide.activity.share;

import nova.iguide.activity.BaseActivity;


public class ShareActivity extends BaseActivity {

}
