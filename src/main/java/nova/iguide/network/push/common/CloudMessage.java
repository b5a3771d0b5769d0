package nova.iguide.network.push.common;

/**
 * Push messaging settings.
 */
public class CloudMessage {

    /**
     * Sender id (project number) the device registers with; a placeholder.
     */
    public static final String SENDER_ID = "000000000000";
}
