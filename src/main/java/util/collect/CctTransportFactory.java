/*
 * Sets up transports for the CCT destination. The runtime must be initialized before getInstance
 * is called. The proto transport is always wrapped in a Lazy. The JSON one is wrapped only when
 * the destination lists JSON among its encodings, so jsonTransport can stay null.
 */
package util.collect;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

/**
 * Lazily provides the proto transport for the CCT destination, and the JSON transport when the
 * destination supports that encoding.
 */
public final class CctTransportFactory implements LogTransport {
    private final LoggerConfig config;
    private Provider jsonTransport;
    private final Provider protoTransport;

    public CctTransportFactory(Context context, LoggerConfig config) {
        this.config = config;
        CCTDestination destination = CCTDestination.INSTANCE;
        TransportRuntime.initialize(context);
        final TransportFactory factory = TransportRuntime.getInstance().newFactory(destination);
        if (destination.getSupportedEncodings().contains(Encoding.of("json"))) {
            // Lazy defers the supplier's getTransport call until the transport is first requested.
            jsonTransport = new Lazy(new JsonBytesSupplier(factory));
        }
        protoTransport = new Lazy(new ProtoBytesSupplier(factory));
    }
}
