/*
 * Scope coroutine on the caller continuation's context that, when run as a Runnable, passes H a
 * TimeoutCancellationException naming timeMillis; h0 appends timeMillis to the inherited text.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine

internal class TimeoutCoroutine<U, in T : U>(
    @JvmField val timeMillis: Long,
    uCont: Continuation<U>
) : ScopeCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() {
        H(TimeoutCancellationException("Timed out waiting for $timeMillis ms", this))
    }

    override fun h0(): String =
        "${super.h0()}(timeMillis=$timeMillis)"
}
