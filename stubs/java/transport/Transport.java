/*
 * Stand-in for Google's datatransport Transport (a closed library that no registry serves): a
 * transport as its factory made it, with the name, payload type, encoding and transformer asked for.
 */
package transport;

public final class Transport {

    private final String name;

    private final Class payloadType;

    private final Encoding encoding;

    private final Transformer transformer;

    public Transport(String name, Class payloadType, Encoding encoding, Transformer transformer) {
        this.name = name;
        this.payloadType = payloadType;
        this.encoding = encoding;
        this.transformer = transformer;
    }

    public String getName() {
        return name;
    }

    public Class getPayloadType() {
        return payloadType;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public Transformer getTransformer() {
        return transformer;
    }
}
