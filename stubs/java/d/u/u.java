// Stand-in for Google Play services' Preconditions.
package d.u;

import java.util.Objects;

public class u {
    /** Check not null. */
    public static <T> T r(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Check not null, with message. */
    public static <T> T p(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Check argument. */
    public static void h(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** Check state. */
    public static void t(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Equal. */
    public static boolean K(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
