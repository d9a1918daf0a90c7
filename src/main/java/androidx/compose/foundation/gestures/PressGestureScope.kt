/*
 * Defines a density-aware scope whose suspending calls wait for the press's release.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

interface PressGestureScope : Density {
    suspend fun tryAwaitRelease(): Boolean
    suspend fun awaitRelease()
}
