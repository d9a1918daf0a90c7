package app.history2

/**
 * One labelled chart span between lowerBound and upperBound.
 */
class ChartSegment(val lowerBound: Float, val upperBound: Float, val label: String)
