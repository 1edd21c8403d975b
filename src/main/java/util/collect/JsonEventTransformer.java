/*
 * A stateless singleton that passes through events that are already byte arrays.
 */
package util.collect;

import com.google.android.datatransport.Transformer;

/** Turns an event, already encoded as JSON bytes, into the bytes the transport sends. */
final class JsonEventTransformer implements Transformer {
    static final JsonEventTransformer INSTANCE = new JsonEventTransformer();

    @Override
    public Object apply(Object event) {
        // The cast throws ClassCastException for any event that is not a byte array; the same
        // array is returned.
        return (byte[]) event;
    }
}
