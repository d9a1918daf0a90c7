/*
 * Holds current, pre-order and own order counts as non-null strings; hashCode is identity-based.
 */
package app.driver.profile

data class OrdersCount(val currentOrders: String, val preOrders: String, val myOrdersCount: String) {
    // Instances never compare equal.
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = super.hashCode()
}
