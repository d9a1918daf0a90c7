/*
 * Base full-size view that pairs a view binding with an interactor, adds the binding's root in
 * onCreate and fades in or out over 170 ms. It creates its coroutine scope lazily, keeps one state
 * bundle between saveState and onRestoreState, and finds its hosting activity on demand.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Fade
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import app.mvp.BaseViewGroup
import app.mvp.InteractorContract

/**
 * Базовый класс view, работающий в паре с [BaseViewRouter].
 */
abstract class BaseFrameLayout <VB : ViewBinding, VM : InteractorContract>(
    viewBinding: VB,
    viewModel: VM,
    context: Context
) : FrameLayout(context, null, 0), BaseViewGroup {
    val binding: VB = viewBinding
    /**
     * Held as a Lazy so onDestroy cancels only a scope that was actually created.
     */
    private val scopeLazy = lazy(MainScopeFactory)
    final override val scope: CoroutineScope by scopeLazy
    val viewScope: CoroutineScope get() = scope
    val viewModel: VM = viewModel
    private var savedState: Bundle? = null
    final override val viewGroup: ViewGroup
        get() = this

    override val enterTransition = Fade(Fade.IN).also {
        it.addTarget(this)
        translationX = 0f
        translationY = 0f
        it.duration = 170L
    }
    override val exitTransition = Fade(Fade.OUT).also {
        it.addTarget(this)
        translationX = width.toFloat()
        translationY = height.toFloat()
        it.duration = 170L
    }

    final override fun onPause() { }
    /**
     * Resume is forwarded to the open onViewResume hook, while onPause is final and empty.
     */
    override fun onResume() = onViewResume()
    open fun onViewResume() { }
    override fun onCreate() {
        addView(binding.root)
    }

    override fun onDestroy() {
        activity = null
        if (scopeLazy.isInitialized()) {
            cancelScope()
        }
    }

    /**
     * Hands back the restored bundle or a new cached one, so writes to it persist until
     * onRestoreState replaces it.
     */
    override fun saveState(): Bundle = savedState ?: Bundle().also { savedState = it }
    override fun onRestoreState(state: Bundle?) {
        savedState = state
    }

    init {
        isFocusable = true
        isClickable = true
    }

    private var activity: AppCompatActivity? = null
    protected val route: AppCompatActivity get() {
        // Unwraps ContextWrapper layers until an AppCompatActivity appears; a theme wrapper around
        // the activity takes one step. The result is cached until onDestroy clears it, and a chain
        // without one throws IllegalStateException.
        return this.activity ?: run { var context = this.context
            while (context is ContextWrapper) {
                if (context is AppCompatActivity) {
                    this.activity = context
                    return context
                }
                context = context.baseContext
            }
            throw IllegalStateException("AppCompatActivity not found")
        }
    }
    protected val restoredState get() = savedState
}
