package app.di2;

import provider.Provider2;

/**
 * Specialization of {@link Provider2} for instances.
 *
 * @param <T> The type of object to provide.
 */
public interface InstanceProvider<T> extends Provider2<T> {}
