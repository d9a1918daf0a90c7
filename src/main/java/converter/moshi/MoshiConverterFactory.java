/*
 * Builds JSON converters backed by one Moshi instance. Both a and b ask Moshi for an adapter for
 * the requested type, narrowed by the JsonQualifier annotations among the given annotations. a
 * wraps that adapter in JsonRequestBodyConverter and b in JsonResponseBodyConverter. Adapter
 * lookup therefore happens when a converter is created, not on each conversion.
 */
package converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import h0.i0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import y0.f;
import y0.z_2;

/** A converter factory which uses Moshi for JSON. */
public final class MoshiConverterFactory extends f.a {
  /** Create an instance using the supplied {@link Moshi} instance for conversion. */
  public static MoshiConverterFactory create(Moshi moshi) {
    Objects.requireNonNull(moshi, "moshi == null");
    return new MoshiConverterFactory(moshi);
  }

  private final Moshi moshi;

  private MoshiConverterFactory(Moshi moshi) {
    this.moshi = moshi;
  }

  private static Set<? extends Annotation> qualifiersOf(Annotation[] annotations) {
    Set<Annotation> result = null;
    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
        if (result == null) result = new LinkedHashSet<>();
        result.add(annotation);
      }
    }
    // The set is only allocated on the first match, so the no-qualifier case returns the shared
    // empty set. Either way callers get a read-only set.
    return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
  }

  @Override
  public final f a(Type type, Annotation[] annotations) {
    JsonAdapter<Object> adapter =
        moshi.adapter(type, qualifiersOf(annotations));
    return new JsonRequestBodyConverter<>(adapter);
  }

  @Override
  public final f<i0_2, ?> b(
      Type type, Annotation[] annotations, z_2 retrofit) {
    JsonAdapter<Object> adapter = moshi.adapter(type, qualifiersOf(annotations));
    return new JsonResponseBodyConverter<>(adapter);
  }
}
