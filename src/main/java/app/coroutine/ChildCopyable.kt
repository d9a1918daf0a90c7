package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Defines how [ContextElement] behaves when installed into a child coroutineContext.
 *
 * Specifically:
 *   - If only the parent context has this element, [copyForChild] is used when a new coroutine is started
 *   - If only the child context has this element, [copyForChild] is used
 *   - If both parent and child contexts have this element, [mergeForChild] is used to combine both
 */
public interface ChildCopyable<S> : ContextElement<S> {
    fun copyForChild(): ChildCopyable<S>

    /**
     * Called on the parent's element when both contexts hold its key; the child's element is then
     * dropped.
     */
    fun mergeForChild(): CoroutineContext
}
