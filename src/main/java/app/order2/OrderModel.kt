/*
 * Order details ready for display, with costs and distances kept as text and a toString that lists
 * every field.
 */
package app.order2

import offermodels.PayKindId

/**
 * equals compares the address lists item by item, but AddressModel has no equals, so two lists
 * match only if they hold the same address objects.
 */
data class OrderModel(
    val time: String?,
    val distanceToDispatch: String?,
    val routeDistance: String?,
    val paymentMethod: PayKindId?,
    val addressesList: List<AddressModel>?,
    val isSubsidised: Boolean,
    val clientCost: String?,
    val costByBonuses: String?,
    val costModifier: String?,
    val isShowCostModifierValue: Boolean,
    val tariffShortTitle: String?,
    val driverCost: String?
) {
    override fun toString(): String {
        // Null fields print as "null", and each address prints with the default toString.
        return "OrderModel(" +
                "time=$time, " +
                "distanceToDispatch=$distanceToDispatch, " +
                "routeDistance=$routeDistance, " +
                "paymentMethod=$paymentMethod, " +
                "addressesList=$addressesList, " +
                "isSubsidised=$isSubsidised, " +
                "clientCost=$clientCost, " +
                "costByBonuses=$costByBonuses, " +
                "costModifier=$costModifier, " +
                "isShowCostModifierValue=$isShowCostModifierValue, " +
                "tariffShortTitle=$tariffShortTitle, " +
                "driverCost=$driverCost" +
                ")"
    }
}
