/*
 * Holds the app's custom permission name as a reusable constant string.
 */
package nova.iguide;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "nova.iguide.permission" +
                ".C2D_MESSAGE";
    }

}
