/*
 * Supplies the proto transport, named "FIREBASE_ML_SDK", that sends byte[] events converted by
 * ProtoEventTransformer. CctTransportFactory always builds it, wrapped in a Lazy that defers get
 * until first use.
 */
package util.collect;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

/** Supplies the transport that sends events as proto-encoded bytes. */
public final class ProtoBytesSupplier implements Provider {
    public final TransportFactory transportFactory;

    @Override
    public final Object get() {
        return transportFactory.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), ProtoEventTransformer.INSTANCE);
    }

    public ProtoBytesSupplier(TransportFactory transportFactory) {
        this.transportFactory = transportFactory;
    }
}
