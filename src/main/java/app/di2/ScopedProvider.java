/*
 * Memoizes a provider: the first get() runs the wrapped factory under a lock, stores the result
 * and drops the factory, and later calls read the volatile cache without locking. Checking for
 * UNSET both before and inside the lock keeps the factory to one call per wrapper.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Wraps a provider to make sure it is only called once.
 */
public final class ScopedProvider<T> implements Provider<T> {

  private volatile Provider<T> factory;
  /**
   * UNSET marks "not computed yet", so a factory that returns null is still cached and never run
   * again.
   */
  private volatile Object cachedValue = UNSET;

  private ScopedProvider(Provider<T> factory) {
    this.factory = factory;
  }

  public static <P extends Provider<T>, T> Provider<T> of(P provider) {
    // A provider that is already scoped is returned as is, so wrapping twice adds no second cache.
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider<>(provider);
  }

  private static Object checkNonRecursive(Object oldValue, Object newValue) {
    // A stored value here means factory.get() called back into this provider on the same thread,
    // since the monitor is reentrant; the same object twice is accepted, a different one throws.
    boolean isReentrantCall = oldValue != UNSET && oldValue != newValue;
    if (isReentrantCall) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
          + oldValue
          + " & "
          + newValue
          + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }

  private static final Object UNSET = new Object();

  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    Object value = cachedValue;
    if (value == UNSET) {
      synchronized (this) {
        value = cachedValue;
        if (value == UNSET) {
          value = factory.get();
          // Reads cachedValue again after the factory ran, because a recursive get() from inside
          // factory.get() may already have stored a value.
          checkNonRecursive(cachedValue, value);
          cachedValue = value;
          // The factory is released for collection; it is never called again once the value is no
          // longer UNSET.
          factory = null;
        }
      }
    }
    return (T) value;
  }
}
