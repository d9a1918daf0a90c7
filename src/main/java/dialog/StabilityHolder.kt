package dialog

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Has no members; the factory only checks that an instance is non-null.
 */
@StabilityInferred(parameters = 0)
class StabilityHolder
