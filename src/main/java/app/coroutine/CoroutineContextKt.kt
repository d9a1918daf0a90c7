package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.Dispatchers

public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = combineContexts(coroutineContext, context, isNewCoroutine = true)
    // Dispatchers.Default is added only when nothing in the combined context supplies a
    // ContinuationInterceptor; the identity check skips the lookup when the result already is
    // Default.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

public fun CoroutineContext.addContext(context: CoroutineContext): CoroutineContext {
    // Without copyable elements in the added context, a plain plus is enough, and existing
    // copyable elements stay as they are.
    if (!hasCopyableElement(context)) {
        return this + context
    }
    return combineContexts(this, context, isNewCoroutine = false)
}

/**
 * Combine a new context into an existing one, checking for [ChildCopyable] instances to handle
 * their merge/copy behaviours.
 *
 * @param isNewCoroutine True if copyable elements of [currentContext] that [newContext] lacks are
 *   copied with [ChildCopyable.copyForChild].
 */
private fun combineContexts(
    currentContext: CoroutineContext,
    newContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val currHasCopyable = hasCopyableElement(currentContext)
    val newHasCopyable = hasCopyableElement(newContext)

    // Fast paths
    if (!currHasCopyable && !newHasCopyable) return currentContext + newContext

    var newContextVar = newContext

    // Matched keys are removed from newContextVar, so the leftover fold below sees only elements
    // the current context lacks.
    var folded = currentContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        // Elements that are not copyable are kept as they are
        if (element !is ChildCopyable<*>) return@fold acc + element

        val newContextElement = newContextVar[element.key]
        // If child doesn't also have this element, then apply copyForChild logic
        if (newContextElement == null) {

            // Only copy the element when a new coroutine is started
            val newCopiedValue = if (isNewCoroutine) {
                element.copyForChild()
            } else {
                element
            }

            return@fold acc + newCopiedValue
        }

        // Without this removal, the final plus would put the child's element back over the merged
        // result.
        newContextVar = newContextVar.minusKey(element.key)
        acc + element.mergeForChild()
    }

    // Combine the leftover elements
    if (newHasCopyable) {
        newContextVar =
            newContextVar.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
                if (element is ChildCopyable<*>) {
                    acc + element.copyForChild()
                } else {
                    acc + element
                }
            }
    }
    // newContextVar is on the right, so its elements replace same-key elements in folded.
    folded = folded + newContextVar

    return folded
}

/**
 * False for an empty context.
 */
private fun hasCopyableElement(context: CoroutineContext) =
    context.fold(false) { acc, element ->
        acc || element is ChildCopyable<*>
    }

public fun findUndispatchedCompletion(uCont: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    // Only stack frames are searched, and only when the context carries the undispatched marker
    if (uCont !is CoroutineStackFrame || context[UndispatchedMarker] == null) return null
    // Walk up the callstack in search of UndispatchedCoroutine, stopping at a CoroutineBoundary
    var completion: CoroutineStackFrame? = uCont
    // Stops at a CoroutineBoundary or a frame with no caller. The first UndispatchedCoroutine
    // found gets its thread context updated and is returned.
    while (completion !is CoroutineBoundary) {
        completion = completion?.callerFrame ?: break
        if (completion !is UndispatchedCoroutine<*>) continue
        completion.updateThreadContext(context, oldValue)
        return completion
    }
    return null
}
