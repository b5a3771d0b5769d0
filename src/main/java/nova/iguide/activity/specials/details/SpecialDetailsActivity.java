package nova.iguide.activity.specials.details;

import nova.iguide.activity.BaseActivity;


public class SpecialDetailsActivity extends BaseActivity {

    public void shareContentToSocialMedia(String shareUrl, String title) {
    }
}
