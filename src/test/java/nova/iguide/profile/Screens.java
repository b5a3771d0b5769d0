// Test helper: opens the profile screen as its starters do and answers the gallery pick.
package nova.iguide.profile;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.fragment.profile.account.ProfileAccountFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

final class Screens {

    private Screens() {
    }

    /** ProfileActivity on its account tab, as the drawer header and the login snackbars start it. */
    static ProfileActivity profile() {
        return profileController().setup().get();
    }

    static ActivityController<ProfileActivity> profileController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.profile_mode), 0);
        return Robolectric.buildActivity(ProfileActivity.class, intent);
    }

    static ProfileAccountFragment account(ProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileAccountFragment) {
                return (ProfileAccountFragment) f;
            }
        }
        throw new AssertionError("no account tab");
    }

    /** Starts the activity the screen asked for, with the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Answers the gallery pick the screen started with what the picker returns: a content Uri of
     * the media store whose file is a small PNG written here.
     */
    static void pickPhoto(Activity activity) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Gallery.path = png.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_PICK.equals(pick.getAction())) {
            throw new AssertionError("no gallery pick: " + pick);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** The media store as far as the pick needs it: the picked image's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
