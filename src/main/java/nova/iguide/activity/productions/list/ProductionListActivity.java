package nova.iguide.activity.productions.list;

import nova.iguide.activity.BaseActivity;

public class ProductionListActivity extends BaseActivity {
}
