/*
 * Creates a Handle per key and contract, optionally with an Interceptor.
 */
package app.registry;

public interface ComponentFactory {
    Handle create(String key, Class contract, Options options);

    Handle createWithHandler(String key, Class contract, Interceptor interceptor, Options options);
}
