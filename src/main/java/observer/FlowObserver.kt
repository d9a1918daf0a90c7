package observer

import app.mvp.BaseViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Collects a flow for a view while the view's scope lives; the view's onDestroy stops it.
 */
object FlowObserver {
    @JvmStatic
    fun <T> observe(owner: BaseViewGroup, flow: Flow<T>, block: suspend (T) -> Unit): Job =
        owner.observe(flow, block)
}
