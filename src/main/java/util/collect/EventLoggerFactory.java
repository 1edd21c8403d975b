/*
 * Caches loggers through a TransportFactoryCreator that is given this factory, casting what it
 * returns to EventLogger.
 */
package util.collect;

/** Hands out one EventLogger per LoggerConfig. */
public final class EventLoggerFactory {
    private final TransportFactoryCreator creator = new TransportFactoryCreator(this);

    /** The logger of config, built on first request and kept. */
    public EventLogger get(LoggerConfig config) {
        return (EventLogger) creator.get(config);
    }
}
