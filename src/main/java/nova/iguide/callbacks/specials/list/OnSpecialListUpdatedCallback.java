/*
 * SpecialListActivity implements both: the first-page success and the later-page success.
 */
package nova.iguide.callbacks.specials.list;

public interface OnSpecialListUpdatedCallback {
    void onSpecialSyncListSuccessCallback();
    void onSpecialSyncPagingListSuccessCallback();
}
