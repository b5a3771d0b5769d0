/*
 * Process-wide holder for one ProfileFacebookRegistration value. A single instance is created
 * eagerly when the class loads, and getInstance always returns it. The setter and getter share its
 * one public field, so a value stored by any caller is the value every later caller reads.
 */
package nova.iguide.database.model.facebook;

import android.content.Context;

import nova.iguide.network.parser.profile.validation.ProfileFacebookRegistration;

//==============================================================================================
// FACEBOOK MODEL
//==============================================================================================

public class FacebookModel {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static volatile FacebookModel mInstance = new FacebookModel( );

    public static final String TAG = FacebookModel.class.getSimpleName( );

    //==============================================================================================
    // Parsers
    //==============================================================================================
    public ProfileFacebookRegistration profileFacebookRegistration;

    /**
     * The context argument is not read, so the same instance comes back for any value, including
     * null.
     */
    public static FacebookModel getInstance( Context mContext) {
        return mInstance;
    }


    public void setFacebookRegistrationModel( ProfileFacebookRegistration profileFacebookRegistration ) {
        this.profileFacebookRegistration = profileFacebookRegistration;
    }


    public ProfileFacebookRegistration getProfileFacebookRegistration( ) {
        return profileFacebookRegistration;
    }
}
