/*
 * For each LoggerConfig, builds an EventLogger from the application context, SharedResources, a
 * CctTransportFactory for that config, and the config's name.
 */
package util.collect;

import android.content.Context;

import sdkcore.LazyInstanceMap;
import sdkcore.SdkContext;
import sdkcore.SharedResources;

final class TransportFactoryCreator extends LazyInstanceMap {
    TransportFactoryCreator(EventLoggerFactory factory) {}

    @Override
    protected final Object create(Object creationContext) {
        // The creation context must be a LoggerConfig; any other type throws ClassCastException.
        LoggerConfig config = (LoggerConfig) creationContext;
        final SdkContext sdkContext = SdkContext.getInstance();
        final Context context = sdkContext.getApplicationContext();
        CctTransportFactory transportProvider = new CctTransportFactory(context, config);
        String name = config.getName();
        SharedResources resources = sdkContext.get(SharedResources.class);
        return new EventLogger(context, resources, transportProvider, name);
    }
}
