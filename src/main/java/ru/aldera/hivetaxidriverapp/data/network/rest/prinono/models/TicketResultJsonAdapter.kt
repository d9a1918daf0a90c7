/*
 * Converts TicketResult to and from JSON by hand. Reading walks the object's keys once, matches
 * each against a fixed name table and keeps its value in a local. When the object closes, it
 * builds the TicketResult, requiring seven fields and leaving comment and tags optional. Writing
 * emits all nine fields in the table's order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class TicketResultJsonAdapter(moshi: Moshi) : JsonAdapter<TicketResult>() {

  /**
   * The indexes 0 to 8 that selectName returns follow this order, so the when branches in fromJson
   * must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "originId", "origin",
      "destinationId", "destination", "desiredDateTime", "cost", "comment", "tags")

  /**
   * One adapter instance serves id, originId and destinationId; stringAdapter likewise serves
   * origin, destination and desiredDateTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "origin")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "cost")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "comment")

  override fun fromJson(reader: JsonReader): TicketResult {
    var id: Long? = null
    var originId: Long? = null
    var origin: String? = null
    var destinationId: Long? = null
    var destination: String? = null
    var desiredDateTime: String? = null
    var cost: BigDecimal? = null
    var comment: String? = null
    var tags: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws at once; a key seen twice keeps its
        // last value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> originId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originId",
            "originId", reader)
        2 -> origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        3 -> destinationId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destinationId", "destinationId", reader)
        4 -> destination = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("destination", "destination", reader)
        5 -> desiredDateTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("desiredDateTime", "desiredDateTime", reader)
        6 -> cost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
            reader)
        // For optional fields, a JSON null and an absent key both leave the value null.
        7 -> comment = nullableStringAdapter.fromJson(reader)
        8 -> tags = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field never seen ends parsing with an exception; e.g. {"id":5,"x":1} skips x,
    // then fails on the missing originId.
    return TicketResult(id = id ?: throw Util.missingProperty("id", "id", reader), originId =
    originId ?: throw Util.missingProperty("originId", "originId", reader), origin = origin ?:
    throw Util.missingProperty("origin", "origin", reader), destinationId = destinationId ?:
    throw Util.missingProperty("destinationId", "destinationId", reader), destination =
    destination ?: throw Util.missingProperty("destination", "destination", reader),
        desiredDateTime = desiredDateTime ?: throw
        Util.missingProperty("desiredDateTime", "desiredDateTime", reader),
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader), comment = comment, tags =
        tags)
  }

  override fun toJson(writer: JsonWriter, value: TicketResult?) {
    // Null is refused here; nullSafe() must wrap this adapter to write a null TicketResult.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("originId")
    longAdapter.toJson(writer, value.originId)
    writer.name("origin")
    stringAdapter.toJson(writer, value.origin)
    writer.name("destinationId")
    longAdapter.toJson(writer, value.destinationId)
    writer.name("destination")
    stringAdapter.toJson(writer, value.destination)
    writer.name("desiredDateTime")
    stringAdapter.toJson(writer, value.desiredDateTime)
    writer.name("cost")
    bigDecimalAdapter.toJson(writer, value.cost)
    writer.name("comment")
    // comment and tags may be null; under Moshi's default writer settings, a null value drops its
    // name from the output.
    nullableStringAdapter.toJson(writer, value.comment)
    writer.name("tags")
    nullableStringAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TicketResult)"
}
