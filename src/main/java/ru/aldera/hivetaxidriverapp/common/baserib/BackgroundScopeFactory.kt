/*
 * Builds a new coroutine scope on each call, on Dispatchers.Main.immediate with a SupervisorJob,
 * so a failed child doesn't cancel its siblings.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object BackgroundScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }
}
