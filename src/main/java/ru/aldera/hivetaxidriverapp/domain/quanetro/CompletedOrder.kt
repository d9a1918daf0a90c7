package ru.aldera.hivetaxidriverapp.domain.quanetro

import java.math.BigDecimal

/**
 * A ride finished while it could not be sent, kept as JSON in the "QuanetroList" preferences
 * ("completedOrders") until the driver service resends it with Orders.complete: the taximeter
 * track inputs as JSON (ordinary, and the contractor's when there is one), the elapsed seconds,
 * the cost correction and the finish time. distance carries the bonuses used, when known.
 */
data class CompletedOrder(
    val orderId: Long,
    val quanetro: String,
    val quanetroCont: String?,
    val duration: Int,
    val cost: BigDecimal?,
    val tips: String?,
    val distance: Float? = null
)
