/*
 * Declares an empty class marked with Compose's inferred-stability annotation.
 */
package app.selribex

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class HistoryStabilityMarker {
}
