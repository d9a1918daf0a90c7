/*
 * Declares an empty OptionsModule class, which OptionsInteractorFactory takes as a constructor
 * argument.
 */
package ribs.options

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class OptionsModule
