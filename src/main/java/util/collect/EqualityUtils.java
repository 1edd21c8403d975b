package util.collect;

public final class EqualityUtils extends ObjectsSupport {
    /**
     * Returns {@code true} if both arguments are the same reference, or if the first argument is
     * non-null and its {@link Object#equals equals} method returns {@code true} for the second.
     */
    public static boolean equal(Object object, Object object2) {
        if (object == object2) {
            return true;
        }

        if (object == null) {
            return false;
        }

        // The first argument's equals decides, so an asymmetric equals can give different answers
        // when the arguments are swapped.
        return object.equals(object2);
    }
}
