/*
 * Stand-in for the Firebase components' Provider (a closed library that no registry serves):
 * supplies a value on request.
 */
package inject;

public interface Provider {

    Object get();
}
