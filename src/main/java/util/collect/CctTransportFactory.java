package util.collect;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;

import components.LazyProvider;
import inject.Provider;
import runtime.TransportRuntime;
import transport.Encoding;
import transport.TransportFactory;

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
        CCTDestination cCTDestination = CCTDestination.g;
        // The runtime is initialized with the context before getInstance is asked for a factory.
        TransportRuntime.initialize(context);
        final TransportFactory newFactory = TransportRuntime.getInstance().newFactory(cCTDestination);
        // The JSON transport exists only when the destination lists JSON among its encodings;
        // otherwise the field stays null.
        if (cCTDestination.getSupportedEncodings().contains(Encoding.of("json"))) {
            jsonTransport = new LazyProvider(new JsonBytesSupplier(newFactory));
        }
        // Both transports share one factory and are created lazily on first use.
        protoTransport = new LazyProvider(new ProtoBytesSupplier(newFactory));
    }
}
