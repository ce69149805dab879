package app.provider;

import app.inject.Provider;

/**
 * An implementation of {@link Provider} which caches the value from the delegate {@link Provider}.
 *
 * <p>The double-check idiom for lazily initializing an instance depends on the field being marked
 * volatile, so that threads will see the fully initialized instance.
 *
 * @param <T> provided instance type
 */
@SuppressWarnings("ALL")
public final class DoubleCheckProvider<T> implements Provider<T> {
    /**
     * A private sentinel rather than null marks the empty state, so a delegate that returns null
     * is cached too and is never called a second time.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object cachedValue = UNINITIALIZED;

    private DoubleCheckProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /** Wraps a Provider using double-check idiom, or returns the Provider if it's already a DoubleCheckProvider. */
    public static <T> Provider<T> of(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);

        // A DoubleCheckProvider already implements the double-check idiom, so it is not wrapped again.
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }

        return new DoubleCheckProvider<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // cachedValue holds UNINITIALIZED until the delegate has been invoked.
        Object result = cachedValue;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock: another thread may have stored the value between the
                // unlocked read and acquiring the lock, and the delegate must run at most once.
                result = cachedValue;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // cachedValue is read again here. The lock is reentrant, so a recursive get()
                    // on this thread may already have stored a value, and resolveResult then
                    // requires the same instance.
                    cachedValue = resolveResult(cachedValue, result);

                    /*
                     * Null out field so the underlying provider can be garbage collected.
                     */
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns {@code newValue}, unless a different value has already been cached, which happens when
     * the provider was invoked recursively.
     */
    public static Object resolveResult(Object cachedValue, Object newValue) {
        if (cachedValue == UNINITIALIZED || cachedValue == newValue) {
            return newValue;
        }
        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                        + cachedValue
                        + " & "
                        + newValue
                        + ". This is likely due to a circular dependency.");
    }
}
