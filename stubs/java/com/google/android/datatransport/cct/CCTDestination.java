/*
 * Stand-in for Google's datatransport CCT destination (a closed library that no registry serves):
 * the logging backend, which takes proto and JSON payloads.
 */
package com.google.android.datatransport.cct;

import java.util.Set;

import transport.Encoding;

public final class CCTDestination {

    public static final CCTDestination g = new CCTDestination();

    private CCTDestination() {
    }

    public Set<Encoding> getSupportedEncodings() {
        return Set.of(Encoding.of("proto"), Encoding.of("json"));
    }
}
