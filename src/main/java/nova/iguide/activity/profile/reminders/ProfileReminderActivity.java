package nova.iguide.activity.profile.reminders;

import nova.iguide.activity.BaseActivity;


public class ProfileReminderActivity extends BaseActivity {

    public void checkNetworkServicesOnDeleteReminder(long programId, int type, long channelId) {
    }
}
