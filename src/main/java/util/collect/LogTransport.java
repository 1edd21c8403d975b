package util.collect;

/** The transport an EventLogger sends its events through. */
public interface LogTransport {
}
