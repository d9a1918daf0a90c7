@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.unboxState

/**
 * Resumes this already created coroutine through its interceptor.
 * A failure is reported to [completion] and rethrown.
 */
internal fun Continuation<Unit>.startCoroutineSafely(completion: Continuation<*>) =
    try {
        // No cancellation handler is passed, so a cancelled start runs no cleanup here.
        intercepted().resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        // The failure goes to completion first and is then rethrown, so the caller sees it as
        // well.
        completion.resumeWith(Result.failure(e))
        throw e
    }

/**
 * Creates a coroutine from this block and resumes it cancellably through its interceptor.
 * A failure is reported to [completion] and rethrown.
 */
internal fun <T> (suspend (T) -> Any?).startCoroutineCancellable(
    receiver: T,
    completion: Continuation<Any?>,
    onCancellation: ((cause: Throwable) -> Unit)?
) {
    try {
        // The coroutine is created unintercepted and then wrapped, so its first resume goes
        // through the dispatcher.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Runs this block in the current thread; its result, unless it suspended,
 * or the exception it threw is passed to [completion].
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> (suspend (T) -> Any?).startCoroutine(
    receiver: T,
    completion: Continuation<Any?>
) {
    // A direct call with no dispatch. A COROUTINE_SUSPENDED result means the block will resume
    // completion itself later.
    kotlin.runCatching { (this as Function2<T, Continuation<Any?>, Any?>).invoke(receiver, completion) }.fold(
        { if (it != COROUTINE_SUSPENDED) completion.resumeWith(Result.success(it)) },
        { completion.resumeWithException(it) }
    )
}

/**
 * Runs [block] in the current thread as this scope coroutine and completes the scope with its result.
 * Returns [COROUTINE_SUSPENDED] while the block is suspended or the scope still waits for children.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    // A thrown exception becomes a completion state, so it completes the scope like a normal
    // result.
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller is resumed once they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
