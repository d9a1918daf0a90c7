/*
 * Reads and writes WithdrawalParams as a JSON object with idempotentKey, amount and cardNumber.
 * Both string keys share one String adapter, and amount uses a BigDecimal adapter taken from the
 * given Moshi. Keys may arrive in any order and unknown keys are skipped, but every field must be
 * present and non-null or reading throws. Writing emits the three keys in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class WithdrawalParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawalParams>() {
    /**
     * The indexes 0, 1 and 2 of these names are the branches in fromJson, so reordering the names
     * means reordering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("idempotentKey", "amount", "cardNumber")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "idempotentKey")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): WithdrawalParams {
        return reader.run {
            var idempotentKey: String? = null
            var amount: BigDecimal? = null
            var cardNumber: String? = null
            beginObject()
            while (hasNext()) {
                // Example: {"amount":10,"cardNumber":"c","idempotentKey":"k"} fills slots 1, 2 and
                // then 0, and builds the same object as any other key order.
                when (selectName(options)) {
                    0 -> idempotentKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("idempotentKey", "idempotentKey", reader)
                    // An explicit null amount throws here, before the rest of the object is read.
                    1 -> amount = bigDecimalAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                    2 -> cardNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardNumber", "cardNumber", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // A key that never appeared is reported only now, after endObject, and the checks run
            // in the order key, amount, card number.
            WithdrawalParams(
                idempotentKey ?: throw Util.missingProperty(
                    "idempotentKey",
                    "idempotentKey",
                    reader
                ),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                cardNumber ?: throw Util.missingProperty("cardNumber", "cardNumber", reader)
            )
        }
    }

    override fun toJson(writer: JsonWriter, params: WithdrawalParams?) {
        // Null input is rejected, so callers that need nullable values wrap this adapter with
        // nullSafe().
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("idempotentKey")
            stringAdapter.toJson(writer, params.idempotentKey)
            name("amount")
            bigDecimalAdapter.toJson(writer, params.amount)
            name("cardNumber")
            stringAdapter.toJson(writer, params.cardNumber)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(WithdrawalParams)"
}
