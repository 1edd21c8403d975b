/*
 * Stand-in for the Firebase components' Lazy provider (a closed library that no registry serves):
 * asks the wrapped provider once, on the first get, and keeps the value.
 */
package components;

import inject.Provider;

public class LazyProvider implements Provider {

    private Provider provider;

    private Object value;

    public LazyProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public synchronized Object get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
