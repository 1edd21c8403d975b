/*
 * Wraps a field name in its own type; instances come only from of and never change.
 */
package app.writer;

/** The name under which a ValueWriter writes a value. */
public final class FieldName {
    private final String name;

    private FieldName(String name) {
        this.name = name;
    }

    public static FieldName of(String name) {
        return new FieldName(name);
    }

    public String getName() {
        return name;
    }
}
