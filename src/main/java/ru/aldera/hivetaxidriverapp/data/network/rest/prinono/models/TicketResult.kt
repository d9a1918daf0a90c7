package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One of the driver's own tickets in full.
 */
@JsonClass(generateAdapter = true)
class TicketResult(
    val id: Long,
    val originId: Long,
    val origin: String,
    val destinationId: Long,
    val destination: String,
    val desiredDateTime: String,
    val cost: BigDecimal,
    val comment: String?,
    val tags: String?
)
