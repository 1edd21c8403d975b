// Stand-in for the API client types of the Google Play services client internals (the code
// calls them by the obfuscated names of one minified build, which the served build does not
// hold); only the client interface the program uses.
package com.google.android.gms.common.api;

/** Holder of the client interface. */
public final class a_2 {

    /** A client handed in by the program: f() = needs play services, g() = the version it needs. */
    public interface f_2 {
        boolean f();

        int g();
    }
}
