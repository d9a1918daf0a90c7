/*
 * Holds one driver plan's id, title, comment, cost, hours and order count boundary, plus a mutable
 * current-plan flag.
 */
package app.plan

data class DriverPlanModel(
    val id: String,
    val title: String,
    val comment: String,
    val cost: String,
    var isCurrent: Boolean,
    val hours: Int,
    val orderCountBoundary: Int,
)
{
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = super.hashCode()
}
