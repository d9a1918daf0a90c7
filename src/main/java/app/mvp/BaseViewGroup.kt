/*
 * Contract for a screen view: its ViewGroup, lifecycle callbacks, state saving, transitions and a
 * coroutine scope used by the default helpers. observe launches each flow's collection in that
 * scope, so cancelScope stops every observer started through it.
 */
package app.mvp

import android.os.Bundle
import android.view.ViewGroup

import androidx.transition.Transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

interface BaseViewGroup {

    val viewGroup: ViewGroup

    val scope: CoroutineScope

    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun saveState(): Bundle?
    fun onRestoreState(savedState: Bundle?)

    val enterTransition: Transition?
    val exitTransition: Transition?

    fun cancelScope() {
        scope.coroutineContext.cancelChildren()
        scope.cancel()
    }

    fun <T> observe(
        flow: Flow<T>,
        js: suspend (T) -> Unit
    ): Job {
        // Returns the Job so one subscription can be cancelled without cancelling the whole scope;
        // each call starts a separate collection.
        return flow.onEach { js(it) }.launchIn(scope)
    }

    /** Collects the flow like observe, skipping null values. */
    fun <T> Flow<T>.observeNotNull(js: suspend (T) -> Unit): Job = observe(this) { if (it != null) js(it) }

    companion object {
        /**
         * The form the views call, observe(this, flow) { ... }: the same as view.observe(flow, js).
         */
        fun <T> observe(view: BaseViewGroup, flow: Flow<T>, js: suspend (T) -> Unit): Job = view.observe(flow, js)
    }
}
