// Test helper: a logged-in user for jobs that start logged in.
package nova.iguide.testing;

import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.stub.Users;

public final class LoggedIn {

    private LoggedIn() {
    }

    /**
     * Logs the seeded account in at the stand-in server and stores the token the way the app's
     * login does (ProfileTable.setAccessTokenToProfile), with the row marked logged in as the
     * profile details step leaves it (no photo: picture "").
     */
    public static String as(StandInServerRule server, String email) {
        Users users = server.server().users();
        String token = users.login(users.byEmail(email));
        ProfileTable.setAccessTokenToProfile(token);
        ProfileTable profile = ProfileTable.getProfile();
        profile.email = email;
        profile.picture = "";
        profile.isLoggedIn = 1;
        profile.save();
        return token;
    }
}
