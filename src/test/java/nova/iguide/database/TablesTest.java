/*
 * Checks local table rules without a server rule; only StandInServerRule.idleUntil is used, to
 * wait on async work. ProfileTable keeps one row that takes a token first and profile details
 * later, counts as logged in only once details arrive, and is gone after logout.
 * CategoryTable.sync replaces the server categories as a whole while the row with id -5 stays.
 * Each async call reports completion through a callback that sets a one-element boolean array,
 * which the test polls.
 */
package nova.iguide.database;

import com.google.gson.Gson;

import java.util.List;

import nova.iguide.database.category.CategoryTable;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.parser.category.CategoryParser;
import nova.iguide.network.parser.profile.details.ProfileDetailsParser;
import nova.iguide.testing.StandInServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The table rules the jobs rest on, through the first commit's tables on the ActiveAndroid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Test
    public void loginStateLivesInOneProfileRow() {
        ProfileTable.setAccessTokenToProfile("token-1");
        ProfileTable withToken = ProfileTable.getProfile();
        // The row created to hold the token is read back before any details exist.
        assertEquals("token-1", withToken.sessionToken);
        // A token alone does not count as logged in.
        assertFalse(ProfileTable.isLogged());

        // Gson builds the parser from a profile reply like the server's, carrying user_id 7.
        ProfileDetailsParser details = new Gson().fromJson(
                "{\"success\":true,\"user\":{\"user_id\":7,\"email\":\"maria@example.com\",\"name\":\"Maria\","
                        + "\"surname\":\"P\",\"isMale\":false}}", ProfileDetailsParser.class);
        // A lambda can capture only effectively final locals, so completion is recorded in an
        // array element.
        boolean[] done = {false};
        ProfileTable.updateProfileDetails(details, () -> done[0] = true);
        StandInServerRule.idleUntil(() -> done[0], 10000);

        ProfileTable profile = ProfileTable.getProfile();
        assertTrue(ProfileTable.isLogged());
        // Details update the existing row rather than adding a second one.
        assertEquals(withToken.getId(), profile.getId());
        assertEquals("token-1", profile.sessionToken);
        assertEquals("Maria", profile.firstName);
        assertEquals(7, profile.profileId);

        ProfileTable.setAccessTokenToProfile("token-2");
        // A later token overwrites the token in the same row.
        assertEquals("token-2", ProfileTable.getProfile().sessionToken);

        ProfileTable.setLogoutProfile();
        assertFalse(ProfileTable.isLogged());
        // After logout no profile row remains, so getProfile returns null.
        assertNull(ProfileTable.getProfile());
    }

    @Test
    public void categorySyncReplacesServerCategoriesAndKeepsTheGuideRow() {
        sync("{\"showCategories\":[{\"id\":11,\"name\":\"Films\",\"order\":2},{\"id\":12,\"name\":\"News\",\"order\":1}]}");
        // The second sync's single category replaces both categories from the first.
        sync("{\"showCategories\":[{\"id\":13,\"name\":\"Sports\",\"order\":1}]}");

        List<CategoryTable> web = CategoryTable.getWebCategories();
        assertEquals(1, web.size());
        assertEquals("Sports", web.get(0).name);
        // The row with id -5 is not one the server sends, and it survives both syncs.
        assertNotNull(CategoryTable.getSpecificCategories(-5));
        // One server category plus the id -5 row makes 2.
        assertEquals(2, CategoryTable.getAllCategories().size());
    }

    private static void sync(String json) {
        boolean[] done = {false};
        CategoryTable.sync(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, CategoryParser.class),
                () -> done[0] = true);
        // Blocks until the sync callback has run, so the next sync starts after this one ends.
        StandInServerRule.idleUntil(() -> done[0], 10000);
    }
}
