/*
 * Empty class whose only content is a StabilityInferred annotation with zero parameters.
 */
package app.di

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StabilityMarker
