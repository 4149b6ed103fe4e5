/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package video.tube.you.videofloat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "video.tube.you.videofloat.permission.C2D_MESSAGE";
    }
}
