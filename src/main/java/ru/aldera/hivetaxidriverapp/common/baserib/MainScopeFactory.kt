/*
 * Creates a separate coroutine scope per call on Dispatchers.Main.immediate with a SupervisorJob.
 * Nothing here keeps it, so the caller must cancel it.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object MainScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }
}
