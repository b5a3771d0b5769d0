package nova.iguide.activity.specials.list;

import nova.iguide.activity.BaseActivity;

public class SpecialListActivity extends BaseActivity {
}
