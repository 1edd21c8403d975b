/*
 * Stand-in for Google's datatransport Transformer (a closed library that no registry serves):
 * turns an event into the payload a transport sends.
 */
package transport;

public interface Transformer {

    Object apply(Object event);
}
