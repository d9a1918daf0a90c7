/*
 * Three sort modes: time ascending, time descending, or distance.
 */
package order.model

enum class SortOrder {
    TIME_ASCENDING,
    TIME_DESCENDING,
    DISTANCE
}
