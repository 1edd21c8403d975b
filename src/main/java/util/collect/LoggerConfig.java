package util.collect;

/** Settings of one event logger; EventLoggerFactory keeps one logger per config. */
public interface LoggerConfig {

    /** The name the logger logs under. */
    String getName();
}
