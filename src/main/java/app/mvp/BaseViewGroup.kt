package app.mvp

import android.os.Bundle
import android.view.ViewGroup

import androidx.transition.Transition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

interface BaseViewGroup<VG: ViewGroup, VM: InteractorContract> {

    val viewGroup: VG

    val scope: CoroutineScope

    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onSaveState(): Bundle?
    fun onRestoreState(savedState: Bundle?)

    fun getEnterTransition(): Transition?
    fun getExitTransition(): Transition?

    fun cancelScope() {
        c0.f.j(scope.coroutineContext)
        c0.f.g(scope)
    }

    /**
     * Each call launches a separate collection in scope. The returned Job stops this one observer,
     * and cancelling scope stops them all.
     */
    fun <T> observe(
        flow: Flow<T>,
        js: suspend (T) -> Unit
    ): Job {
        return flow.onEach { js(it) }.launchIn(scope)
    }
}
