package ru.aldera.hivetaxidriverapp.data.network.rest.prinono

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

/**
 * Moshi adapter for money amounts: reads a JSON number (or numeric string) exactly and writes a
 * JSON number.
 */
class BigDecimalAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): BigDecimal = BigDecimal(reader.nextString())

    @ToJson
    fun toJson(writer: JsonWriter, value: BigDecimal) {
        writer.value(value)
    }
}
