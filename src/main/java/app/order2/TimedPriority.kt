/*
 * A priority number stored together with a timestamp as a Long.
 */
package app.order2

class TimedPriority(
    val priority: Int,
    val timestamp: Long
)
