package app.provider;

import app.inject.Provider;

/**
 * A {@link Provider} that scopes access to the underlying instance.
 */
public interface ScopedProvider<T> extends Provider<T> {}
