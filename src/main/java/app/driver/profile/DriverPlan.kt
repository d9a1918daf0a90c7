/*
 * Holds driver plan name, orders left and end date as nullable strings.
 */
package app.driver.profile

data class DriverPlan(val driverPlanName: String? = null, val ordersLeft: String? = null, val endDate: String? = null) {
    // Instances never compare equal.
    override fun equals(other: Any?): Boolean = false
}
