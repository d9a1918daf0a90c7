package app.sound2

import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Placed in a coroutine context, it receives uncaught coroutine exceptions and passes them to
 * Timber.
 */
class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler
{
    override fun handleException(context: CoroutineContext, exception: Throwable)
    {
        Timber.e(exception)
    }
}
