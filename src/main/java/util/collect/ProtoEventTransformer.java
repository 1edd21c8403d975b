/*
 * A stateless singleton that passes through events that are already byte arrays.
 */
package util.collect;

import com.google.android.datatransport.Transformer;

/** Turns an event, already encoded as proto bytes, into the bytes the transport sends. */
final class ProtoEventTransformer implements Transformer {
    static final ProtoEventTransformer INSTANCE = new ProtoEventTransformer();

    @Override
    public Object apply(Object event) {
        // The cast throws ClassCastException for any event that is not a byte array; the same
        // array is returned.
        return (byte[]) event;
    }
}
