/*
 * Stand-in for Google's datatransport Encoding (a closed library that no registry serves): the
 * name of a payload encoding; two encodings are equal when their names are.
 */
package transport;

public final class Encoding {

    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoding && ((Encoding) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
