/*
 * Reads an optional Parcelable written as an int presence marker followed, only when the marker is
 * nonzero, by the value itself.
 */
package app.binder;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads values written behind a presence marker. */
public final class ParcelHelper {

    /** A marker int of 0 means null; otherwise the creator reads the value that follows. */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any nonzero marker means a value follows, not just 1, and the marker is consumed in both
        // cases.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
