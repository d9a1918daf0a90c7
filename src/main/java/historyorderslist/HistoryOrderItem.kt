package historyorderslist

/**
 * One row of a period's orders: the order id, its time, pickup address and formatted price.
 */
data class HistoryOrderItem(
    val id: Long,
    val date: String,
    val address: String?,
    val price: String
) {
    /** The list row reads the price as the cost. */
    val cost: String get() = price
}
