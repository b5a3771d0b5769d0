package nova.iguide.activity.profile.inbox;

import nova.iguide.activity.BaseActivity;


public class ProfileInboxActivity extends BaseActivity {

}
