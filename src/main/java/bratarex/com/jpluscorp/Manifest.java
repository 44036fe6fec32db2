/*
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
package bratarex.com.jpluscorp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "basketballlite.com.jpluscorp.permission.C2D_MESSAGE";
    }
}
