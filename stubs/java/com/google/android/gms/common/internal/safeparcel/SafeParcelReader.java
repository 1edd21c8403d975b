// Stand-in for the safe-parcel reader of the Google Play services client internals, under the
// one-letter names of the minified build the code calls (see zzj). Reads the layout
// app.parcel.ParcelWriter writes: each field starts with a header int (field id | size << 16);
// size 0xffff means the real size follows as an int. An object starts with a header of id 20293
// whose size spans its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/** Reads fields of a safe parcel; the one-letter names are those the callers use. */
public final class SafeParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private SafeParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int t(Parcel p) {
        int header = n(p);
        int size = size(p, header);
        int start = p.dataPosition();
        if (k(header) != OBJECT_HEADER) {
            // The library's SafeParcelReader throws its own SafeParcelReader.ParseException, a
            // RuntimeException, for a bad object header and for the size and overread checks
            // below; this stub throws BadParcelableException instead, so code that catches
            // ParseException does not see these failures.
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > p.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Reads a field header. */
    public static int n(Parcel p) {
        return p.readInt();
    }

    /** The field id of a header. */
    public static int k(int header) {
        return header & 0xffff;
    }

    /** Reads an int field. */
    public static int p(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt();
    }

    /** Reads a long field. */
    public static long q(Parcel p, int header) {
        checkSize(p, header, 8);
        return p.readLong();
    }

    /** Reads a String field; a field of size 0 is null. */
    public static String e(Parcel p, int header) {
        int size = size(p, header);
        int start = p.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = p.readString();
        p.setDataPosition(start + size);
        return value;
    }

    /** Skips a field. */
    public static void s(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void j(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end + " position=" + p.dataPosition());
        }
    }

    private static int size(Parcel p, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : p.readInt();
    }

    private static void checkSize(Parcel p, int header, int expected) {
        int size = size(p, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }
}
