/*
 * Carries an order's route, payment, addresses and cost figures, mostly as strings. Unlike a data
 * class, it compares by identity, so two orders with equal fields are still unequal, and toString
 * lists every field, including distanceToDispatch.
 */
package app.order

class OrderModel(
        val routeDistance: String,
        val paymentMethod: PaymentMethod,
        val addresses: List<OrderAddress>,
        val isSubsidised: Boolean,
        val costModifier: String?,
        val clientCost: String,
        val costByBonuses: String?,
        val tariffShortTitle: String?,
        val driverCost: String?,
        val time: String
) {
    /**
     * Never set by the constructor, so it always stays null.
     */
    val distanceToDispatch: String? = null

    override fun toString(): String =
        "OrderModel(distanceToDispatch=$distanceToDispatch, routeDistance=$routeDistance, " +
            "paymentMethod=$paymentMethod, addresses=$addresses, isSubsidised=$isSubsidised, " +
            "costModifier=$costModifier, clientCost=$clientCost, costByBonuses=$costByBonuses, " +
            "tariffShortTitle=$tariffShortTitle, driverCost=$driverCost, time=$time)"

    // Equal only to itself (identity)
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Identity hash from Any; consistent with identity-based equals.
     */
    override fun hashCode(): Int = super.hashCode()
}
