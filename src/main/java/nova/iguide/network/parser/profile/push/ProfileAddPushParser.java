package nova.iguide.network.parser.profile.push;

/**
 * Reply to registering the device for push; only its arrival is checked, so nothing is read.
 */
public class ProfileAddPushParser {
}
