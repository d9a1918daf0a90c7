/*
 * Parses an i0_2 body into a value with a Moshi JsonAdapter. A leading UTF8_BOM sequence is
 * skipped, content after the first value is rejected, and the body is closed on every exit path,
 * including thrown exceptions.
 */
package converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import h0.i0_2;

import java.io.IOException;

import w0.i_2;
import w0.j_2;

import y0.f;

final class JsonResponseBodyConverter<T> implements f {
  private static final j_2 UTF8_BOM = j_2.i.b("EFBBBF");

  private final JsonAdapter<T> adapter;

  JsonResponseBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public final Object a(Object value) throws IOException {
    i0_2 body = (i0_2) value;
    i_2 source = body.j();
    try {
      if (source.c(0L, UTF8_BOM)) {
        source.skip(UTF8_BOM.g());
      }
      JsonReader reader = JsonReader.of(source);
      T result = adapter.fromJson(reader);
      // Any non-whitespace content after the first top-level value makes the call fail instead of
      // being silently dropped.
      if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
        throw new JsonDataException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      body.close();
    }
  }
}
