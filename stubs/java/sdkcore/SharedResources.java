/*
 * Stand-in for the ML SDK's shared resources component (ML Kit's served build names it otherwise
 * and finds its components through the merged manifest): the one instance SdkContext hands to
 * every event logger.
 */
package sdkcore;

public class SharedResources {
}
