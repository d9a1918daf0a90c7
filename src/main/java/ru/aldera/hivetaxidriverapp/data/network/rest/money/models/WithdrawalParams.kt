/*
 * Holds three values, idempotentKey, amount and cardNumber, which the matching adapter requires in
 * JSON.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class WithdrawalParams(
    val idempotentKey: String,
    val amount: BigDecimal,
    val cardNumber: String
)
