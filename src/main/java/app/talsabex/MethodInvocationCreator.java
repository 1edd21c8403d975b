/*
 * Rebuilds a MethodInvocation from a field-tagged parcel. The value from t marks the end position,
 * and the loop reads each field header with n, picks its id through k and stores the value in the
 * local that the id selects. Ids 1, 2, 3, 8 and 9 are read with p, ids 4 and 5 with q, and ids 6
 * and 7 with e. Fields never present keep their starting values.
 */
package app.talsabex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = SafeParcelReader.t(p);
        String tLogProperties = null;
        String callingPackage = null;
        long startWallTime = 0L;
        long elapsedRealtime = 0L;
        int logLevel = 0;
        int profileId = 0;
        int radioType = 0;
        int priority = 0;
        // clientMappedPid starts at -1 rather than 0, so an absent field 9 yields -1 while the
        // other absent ints yield 0.
        int clientMappedPid = -1;

        while(p.dataPosition() < end) {
            int header = SafeParcelReader.n(p);
            switch(SafeParcelReader.k(header)) {
                case 1:
                    logLevel = SafeParcelReader.p(p, header);
                    break;
                case 2:
                    profileId = SafeParcelReader.p(p, header);
                    break;
                case 3:
                    radioType = SafeParcelReader.p(p, header);
                    break;
                case 4:
                    startWallTime = SafeParcelReader.q(p, header);
                    break;
                case 5:
                    elapsedRealtime = SafeParcelReader.q(p, header);
                    break;
                case 6:
                    tLogProperties = SafeParcelReader.e(p, header);
                    break;
                case 7:
                    callingPackage = SafeParcelReader.e(p, header);
                    break;
                case 8:
                    priority = SafeParcelReader.p(p, header);
                    break;
                case 9:
                    clientMappedPid = SafeParcelReader.p(p, header);
                    break;
                default:
                    // Any id outside 1 to 9 is handed to s with its header instead of being
                    // stored.
                    SafeParcelReader.s(p, header);
            }
        }

        // j is called with the same end after the loop, before the constructor runs.
        SafeParcelReader.j(p, end);
        return new MethodInvocation(logLevel, profileId, radioType, startWallTime, elapsedRealtime, tLogProperties, callingPackage, priority, clientMappedPid);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}
