package nova.iguide.activity.showCategory;

import nova.iguide.activity.BaseActivity;


public class ShowCategoryActivity extends BaseActivity {

    public void addORRemoveFavoriteRequest(long showId, long type) {
    }

    public void addORRemoveNotificationRequest(long showId, long channelId, long type, boolean isReminder) {
    }
}
