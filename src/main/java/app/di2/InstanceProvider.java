package app.di2;

import javax.inject.Provider;

/**
 * Specialization of {@link Provider} for instances.
 *
 * @param <T> The type of object to provide.
 */
public interface InstanceProvider<T> extends Provider<T> {}
