package app.sound2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Placed in a coroutine context, it receives uncaught coroutine exceptions and passes them to
 * u7.a.d.
 */
class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler
{
    override fun handleException(context: CoroutineContext, exception: Throwable)
    {
        u7.a.d(exception)
    }
}
