/*
 * Writes single string or boolean values, returning a ScalarWriter so calls can be chained.
 */
package app.writer;

import java.io.IOException;

public interface ScalarWriter {

    ScalarWriter writeString(String value) throws IOException;

    ScalarWriter writeBoolean(boolean value) throws IOException;
}
