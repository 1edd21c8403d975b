// Stand-in for the connection-info parcel of the Google Play services client internals, under
// the obfuscated name of the minified build the code calls; in the served play-services-basement
// zzj is another class, so that library can't share this class path: holds the Bundle sent with
// a finished connection.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Connection info sent back to a client: a Bundle. */
public class zzj implements Parcelable {
    public static final Creator<zzj> CREATOR = new Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel in) {
            return new zzj(in.readBundle(zzj.class.getClassLoader()));
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };

    private final Bundle bundle;

    public zzj(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(bundle);
    }
}
