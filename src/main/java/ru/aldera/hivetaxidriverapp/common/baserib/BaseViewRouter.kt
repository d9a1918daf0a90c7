/*
 * Router base that owns one view at a time, creating it through createView, attaching it to a
 * parent and carrying its saved state across detach and attach. Each attached view is tagged with
 * the router's tag so removeViewByTag can later find and destroy it.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.os.Bundle
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.mvp.BaseController
import app.mvp.BaseRouter
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import app.mvp.InteractorContract

abstract class BaseViewRouter(component: ComponentProvider<BaseController>) : BaseRouter<BaseController, ComponentProvider<BaseController>>(component) {
    /**
     * Cast: the controller must implement the view's contract.
     */
    protected val viewModel get() = controller as InteractorContract
    abstract fun canGoBack(): Boolean

    private var savedState: Bundle? = null
    protected var currentView: BaseViewGroup? = null
        private set

    fun startView() {
        currentView?.onPause()
    }

    fun stopView() {
        currentView?.onResume()
    }

    abstract fun createView(parent: ViewGroup): BaseViewGroup

    fun attachView(parent: ViewGroup, toFront: Boolean = false, animate: Boolean = true) {
        // The view is created and given onCreate before it joins the parent, and the tag lets
        // removeViewByTag find it later.
        val view = createView(parent).apply { onCreate() }
        val group = view.viewGroup.also {
            it.tag = tag
        }
        // The transition must begin before addView so TransitionManager captures the addition.
        if (animate) {
            view.enterTransition?.let {
                TransitionManager.beginDelayedTransition(parent, it)
            }
        }
        // Index 0 makes it the first child, which the parent draws beneath its other children.
        if (toFront) {
            parent.addView(group, 0)
        } else {
            parent.addView(group)
        }
        // State saved by an earlier detachView is restored only after the view is in the parent;
        // on first attach it is null.
        view.onRestoreState(savedState)
        currentView = view
    }

    fun detachView(beingRemoved: Boolean) {
        val view = currentView ?: return
        // Only a removal saves state and destroys the view; otherwise the reference is just
        // dropped. The view is not taken out of the parent here.
        if (beingRemoved) {
            savedState = view.saveState()
            view.onDestroy()
        }
        currentView = null
    }

    final override val priority: Byte
        get() = 2

    fun removeViewByTag(parent: ViewGroup, fromServices: Boolean) {
        // The reference is cleared even when no tagged child is found, and this path saves no
        // state.
        currentView = null
        val child = parent.findViewWithTag<ViewGroup>(tag)
        if (child !is BaseViewGroup) {
            return
        }
        if (fromServices) {
            child.exitTransition?.let {
                TransitionManager.beginDelayedTransition(parent, it)
            }
        }
        child.onDestroy()
        parent.removeView(child)
    }


}
