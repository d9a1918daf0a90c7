/*
 * History summary: formatted totals, order count, period, optional chart segments, display
 * position.
 */
package app.history2

data class HistoryModel(
  val totalAmount: String,
  val ordersCount: Int,
  val ordersAmount: String,
  val commission: String,
  val mileage: String,
  val period: String,
  val chartItems: List<ChartSegment>?,
  val displayPosition: Float
)
