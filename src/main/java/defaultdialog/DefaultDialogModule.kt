package defaultdialog

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Has no members, but DefaultDialogFactory's constructor still requires an instance.
 */
@StabilityInferred(parameters = 0)
class DefaultDialogModule {
}
