/*
 * Stand-in for Google's datatransport TransportFactory (a closed library that no registry serves):
 * makes the transport for a name, payload type, encoding and transformer.
 */
package transport;

public interface TransportFactory {

    Transport getTransport(String name, Class payloadType, Encoding encoding, Transformer transformer);
}
