/*
 * Builds a "Name{a=1, b=null}" string from name/value pairs added in order. The pairs are kept in
 * a linked list that starts at a dummy head node and grows at the tail.
 */
package util.collect;

import java.util.Arrays;
import java.util.Objects;

public final class ToStringHelper {
    private final String className;

    private final ToStringNode head = new ToStringNode();
    /**
     * The tail starts at the dummy head, so the first add links directly after it.
     */
    private ToStringNode tail = head;

    ToStringHelper(String className, ToStringAccess unused) {
        Objects.requireNonNull(className);
        this.className = className;
    }

    /** Adds a name/value pair to the formatted output in {@code name=value} format. */
    public final ToStringHelper add(String name, Object value) {
        ToStringNode node = new ToStringNode();
        tail.next = node;
        tail = node;
        node.value = value;
        node.key = name;
        return this;
    }

    /**
     * Returns the class name followed by the added entries in braces, separated by commas.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32).append(className).append('{');
        String separator = "";
        // Starts after the dummy head; the separator is empty for the first entry and ", " after
        // it.
        for (ToStringNode current = head.next; current != null; current = current.next) {
            Object value = current.value;
            builder.append(separator);
            String name = current.key;
            // A null name prints the value alone, with no "=".
            if (name != null) {
                builder.append(name).append('=');
            }
            if ((value != null) && value.getClass().isArray()) {
                // Wrapping the array lets deepToString handle primitive arrays too; for int[]{1,
                // 2} it gives "[[1, 2]]", and the outer brackets are trimmed to "[1, 2]".
                String arrayString = Arrays.deepToString(new Object[]{value});
                builder.append(arrayString, 1, arrayString.length() - 1);
            } else {
                builder.append(value);
            }
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
