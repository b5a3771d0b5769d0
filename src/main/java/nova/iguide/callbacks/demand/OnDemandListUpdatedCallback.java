/*
 * Listener with separate success notices for demand list and demand details.
 */
package nova.iguide.callbacks.demand;

public interface OnDemandListUpdatedCallback {
    void onDemandListUpdatedSuccessCallback();
    void onDemandDetailsUpdatedSuccessCallback();
}
