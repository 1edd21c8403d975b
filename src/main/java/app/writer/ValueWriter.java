/*
 * Writes an object or a long under a FieldName, returning a ValueWriter so calls can be chained.
 */
package app.writer;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeValue(FieldName name, Object value) throws IOException;

    ValueWriter writeLong(FieldName name, long value) throws IOException;
}
