/*
 * Stand-in for the ML SDK's shared resources component (a closed library that no registry
 * serves): the one instance SdkContext hands to every event logger.
 */
package sdkcore;

public class SharedResources {
}
