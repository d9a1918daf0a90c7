/*
 * Converts Payments to and from a JSON object whose only recognised key is operations, and hands
 * the list contents to the Moshi adapter for List<Operation>. Reading requires that key to be
 * present and non-null and skips any other key, while writing throws on a null Payments.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Payments>() {
    /**
     * selectName returns 0 for operations and -1 for any other key name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("operations")

    /**
     * Resolved once from the given Moshi as a parameterized List<Operation> type, then reused for
     * both reading and writing.
     */
    private val listOfOperationAdapter: JsonAdapter<List<Operation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Operation::class.java),
            emptySet(),
            "operations"
        )

    override fun fromJson(reader: JsonReader): Payments {
        return reader.run {
            var operations: List<Operation>? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null here throws at once; if the key appears twice, the later value
                    // replaces the earlier one.
                    0 -> operations = listOfOperationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("operations", "operations", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Checked only after the whole object is consumed, so an object lacking operations
            // fails here with a missing-property error.
            Payments(
                operations ?: throw Util.missingProperty(
                    "operations",
                    "operations",
                    reader
                )
            )
        }
    }

    override fun toJson(writer: JsonWriter, payments: Payments?) {
        if (payments == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("operations")
            listOfOperationAdapter.toJson(writer, payments.operations)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Payments)"
}
