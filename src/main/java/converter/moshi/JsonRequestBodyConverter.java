/*
 * Serializes a value to JSON with a Moshi JsonAdapter. Each call writes through a JsonWriter into
 * a fresh g_2 buffer, then passes MEDIA_TYPE and buffer.N() to e0_2.c and returns the result.
 */
package converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import h0.e0_2;
import h0.z_2;

import java.io.IOException;

import w0.g_2;

import y0.f;

final class JsonRequestBodyConverter<T> implements f {
  private static final z_2 MEDIA_TYPE =
      z_2.f.a("application/json; charset=UTF-8");

  private final JsonAdapter<T> adapter;

  JsonRequestBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public final Object a(Object value) throws IOException {
    g_2 buffer = new g_2();
    JsonWriter writer = JsonWriter.of(buffer);
    adapter.toJson(writer, (T) value);
    return e0_2.c(MEDIA_TYPE, buffer.N());
  }
}
