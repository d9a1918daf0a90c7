/*
 * Converts chat date-times between JSON strings and Joda DateTime. Parsing keeps the offset
 * written in the string, and printing writes the full ISO form with milliseconds and offset.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/** Moshi adapter for the chat's ISO-8601 date-times. */
class DateTimeAdapter {
    @FromJson
    fun fromJson(value: String): DateTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value)

    @ToJson
    fun toJson(value: DateTime): String = ISODateTimeFormat.dateTime().print(value)
}
