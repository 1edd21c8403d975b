/*
 * Checks how event loggers and their byte transports are wired. EventLoggerFactory, taken from
 * SdkContext, keeps one EventLogger per LoggerConfig object and fills it with the application
 * context, the shared resources, a CctTransportFactory and the config's name. JsonBytesSupplier
 * and ProtoBytesSupplier each ask their TransportFactory for the same named byte[] transport, with
 * the JSON or proto encoding and their own transformer.
 */
package util.collect;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdkcore.SdkContext;
import sdkcore.SharedResources;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerFactoryTest {

    @Test
    public void getKeepsOneLoggerPerConfigOnACctTransport() {
        Context app = RuntimeEnvironment.getApplication();
        EventLoggerFactory factory = SdkContext.getInstance().get(EventLoggerFactory.class);
        // LoggerConfig is implemented here by a lambda that returns the logger name.
        LoggerConfig config = () -> "vision";
        EventLogger logger = factory.get(config);
        assertSame(logger, factory.get(config));
        // A second lambda with the same name gets a new logger, so the cache is keyed by the
        // config object, not its name.
        assertNotSame(logger, factory.get(() -> "vision"));
        assertSame(app, logger.context);
        assertSame(SdkContext.getInstance().get(SharedResources.class), logger.resources);
        assertTrue(logger.transport instanceof CctTransportFactory);
        assertEquals("vision", logger.name);
        // TransportRuntime.getInstance() throws until the runtime is initialized, so this shows it
        // was set up by the time the logger existed.
        assertNotNull(TransportRuntime.getInstance());
    }

    @Test
    public void suppliersAskTheirFactoryForTheNamedByteTransport() {
        // Initialized directly since this test does not go through the factory.
        TransportRuntime.initialize(RuntimeEnvironment.getApplication());
        TransportFactory cct = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
        List<Object> asked = new ArrayList<>();
        TransportFactory factory = new TransportFactory() {
            @Override
            public <T> Transport<T> getTransport(String name, Class<T> type, Transformer<T, byte[]> transformer) {
                // Fails the test if a supplier uses the overload without an encoding.
                throw new AssertionError(name);
            }

            @Override
            public <T> Transport<T> getTransport(String name, Class<T> type, Encoding encoding,
                    Transformer<T, byte[]> transformer) {
                asked.addAll(List.of(name, type, encoding, transformer));
                // The CCT factory refuses an encoding its destination does not take.
                return cct.getTransport(name, type, encoding, transformer);
            }
        };
        assertNotNull(new JsonBytesSupplier(factory).get());
        assertNotNull(new ProtoBytesSupplier(factory).get());
        // Recorded in call order: the JSON supplier first, then the proto one.
        assertEquals(List.of("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), JsonEventTransformer.INSTANCE,
                "FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), ProtoEventTransformer.INSTANCE), asked);
    }
}
