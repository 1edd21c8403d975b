/*
 * Null checks that return their argument, so a check and an assignment fit in one expression.
 */
package app.talsabex;

/** Argument checks that fail with NullPointerException. */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** The message is turned into text only when the check fails. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
