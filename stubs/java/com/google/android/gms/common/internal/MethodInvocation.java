// Stand-in for the method-invocation record of the Google Play services client internals, kept
// with the other stand-ins of that minified build (see zzj): the nine values
// MethodInvocationCreator reads.
package com.google.android.gms.common.internal;

/** One logged call into play services. */
public class MethodInvocation {
    private final int logLevel;
    private final int profileId;
    private final int radioType;
    private final long startWallTime;
    private final long elapsedRealtime;
    private final String tLogProperties;
    private final String callingPackage;
    private final int priority;
    private final int clientMappedPid;

    /**
     * Unlike Play services' MethodInvocation, a SafeParcelable with its own CREATOR, this class is
     * a plain value holder that cannot be written to a Parcel.
     */
    public MethodInvocation(int logLevel, int profileId, int radioType, long startWallTime, long elapsedRealtime,
            String tLogProperties, String callingPackage, int priority, int clientMappedPid) {
        this.logLevel = logLevel;
        this.profileId = profileId;
        this.radioType = radioType;
        this.startWallTime = startWallTime;
        this.elapsedRealtime = elapsedRealtime;
        this.tLogProperties = tLogProperties;
        this.callingPackage = callingPackage;
        this.priority = priority;
        this.clientMappedPid = clientMappedPid;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getRadioType() {
        return radioType;
    }

    public long getStartWallTime() {
        return startWallTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public String getTLogProperties() {
        return tLogProperties;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public int getPriority() {
        return priority;
    }

    public int getClientMappedPid() {
        return clientMappedPid;
    }
}
