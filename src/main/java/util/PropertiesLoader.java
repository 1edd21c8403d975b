/*
 * Reads a named asset as a Properties file.
 */
package util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Loads a properties file from the app's assets. */
public class PropertiesLoader {

    public static Properties load(Context context, String name) throws IOException {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when load throws; a missing asset
        // surfaces as IOException.
        try (InputStream in = context.getAssets().open(name)) {
            properties.load(in);
        }
        return properties;
    }
}
