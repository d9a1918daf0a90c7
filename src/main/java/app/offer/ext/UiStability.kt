package app.offer.ext

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Module instance handed to [ExtendedOfferComponentFactory].
 */
@StabilityInferred(parameters = 0)
class UiStability
