package util.collect;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.android.datatransport.cct.CCTDestination;
import components.LazyProvider;
import inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import runtime.TransportRuntime;
import sdkcore.SdkContext;
import sdkcore.SharedResources;
import transport.Encoding;
import transport.Transport;
import transport.TransportFactory;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerFactoryTest {

    @Test
    public void getKeepsOneLoggerPerConfigOnACctTransport() {
        Context app = RuntimeEnvironment.getApplication();
        EventLoggerFactory factory = SdkContext.getInstance().get(EventLoggerFactory.class);
        LoggerConfig config = () -> "vision";
        EventLogger logger = factory.get(config);
        assertSame(logger, factory.get(config));
        assertNotSame(logger, factory.get(() -> "vision"));
        assertSame(app, logger.context);
        assertSame(SdkContext.getInstance().get(SharedResources.class), logger.resources);
        assertTrue(logger.transport instanceof CctTransportFactory);
        assertEquals("vision", logger.name);
        assertSame(app, TransportRuntime.getInstance().getApplicationContext());
    }

    @Test
    public void suppliersAskTheirFactoryForTheNamedByteTransport() {
        TransportRuntime.initialize(RuntimeEnvironment.getApplication());
        TransportFactory factory = TransportRuntime.getInstance().newFactory(CCTDestination.g);
        JsonBytesSupplier json = new JsonBytesSupplier(factory);
        Provider lazy = new LazyProvider(json);
        Transport transport = (Transport) lazy.get();
        assertSame(transport, lazy.get());
        assertNotSame(transport, json.get());
        check(transport, "json", JsonEventTransformer.INSTANCE);
        check((Transport) new ProtoBytesSupplier(factory).get(), "proto", ProtoEventTransformer.INSTANCE);
    }

    private static void check(Transport transport, String encoding, Object transformer) {
        assertEquals("FIREBASE_ML_SDK", transport.getName());
        assertEquals(byte[].class, transport.getPayloadType());
        assertEquals(Encoding.of(encoding), transport.getEncoding());
        assertSame(transformer, transport.getTransformer());
    }
}
