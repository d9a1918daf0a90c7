/*
 * Wraps one fixed value as a provider whose get() returns it on every call; of() rejects null with
 * a NullPointerException, while ofNullable() maps null to one shared empty instance.
 */
package app.di2;

import java.util.Objects;

/**
 * A provider that always returns the same instance.
 */
public final class ProviderFactory<T> implements InstanceProvider<T> {
  private final T instance;

  private static final ProviderFactory<Object> EMPTY = new ProviderFactory<>(null);

  private ProviderFactory(T instance) {
    this.instance = instance;
  }

  public static <T> InstanceProvider<T> of(T instance) {
    return new ProviderFactory<>(
        Objects.requireNonNull(instance, "instance cannot be null"));
  }

  @SuppressWarnings("unchecked")
  public static <T> InstanceProvider<T> ofNullable(T instance) {
    // The unchecked cast holds because EMPTY's get() only ever returns null.
    return instance == null ? (InstanceProvider<T>) EMPTY : new ProviderFactory<>(instance);
  }

  @Override
  public final T get() {
    return instance;
  }
}
