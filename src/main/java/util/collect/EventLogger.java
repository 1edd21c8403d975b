/*
 * Holds what one named logger needs: the context, the shared resources, the transport and the
 * name. The package-private constructor leaves creation to this package, and the class has no
 * logic of its own.
 */
package util.collect;

import android.content.Context;

import sdkcore.SharedResources;

/** Logs the events of one LoggerConfig through its transport. */
public final class EventLogger {
    final Context context;
    final SharedResources resources;
    final LogTransport transport;
    final String name;

    EventLogger(Context context, SharedResources resources, LogTransport transport, String name) {
        this.context = context;
        this.resources = resources;
        this.transport = transport;
        this.name = name;
    }
}
