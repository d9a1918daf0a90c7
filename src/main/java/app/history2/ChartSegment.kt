package app.history2

/**
 * One bar of the earnings chart: its index, the sum and the label under it.
 */
class ChartSegment(val order: Int, val sum: Float, val day: String)
