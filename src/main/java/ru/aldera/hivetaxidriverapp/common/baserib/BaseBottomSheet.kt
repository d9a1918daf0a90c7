/*
 * Base view for sheets that slide over a full-size backdrop layer, combining a view binding, an
 * interactor and a lazily created coroutine scope. onCreate stacks the backdrop contentView, then
 * a CoordinatorLayout offset by topOffset that hosts the container under a bottom-sheet behavior.
 * The sheet starts hidden. Depending on isAnimated, either layoutListener expands the sheet after
 * the next layout or preLayoutListener fades the backdrop in, and each removes itself after one
 * run. A BottomSheetCallback ties the backdrop's alpha to the slide offset and calls the
 * subclass's onCollapsed whenever the sheet becomes hidden.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import app.mvp.BaseViewGroup
import app.mvp.InteractorContract
import ru.aldera.hivetaxidriverapp.common.bottomsheet.CustomBottomSheetBehavior

abstract class BaseBottomSheet<VB : ViewBinding, VM : InteractorContract>(
    viewBinding: VB,
    viewModel: VM,
    context: Context
) : FrameLayout(context, null, 0), BaseViewGroup {
    /**
     * Subclasses may supply a view whose visibility the layout handlers switch while the sheet is
     * hidden; null means nothing is toggled.
     */
    open val animatedView: View?
        get() = null
    internal val binding: VB = viewBinding
    /**
     * Kept as a Lazy so onDestroy can tell whether the scope was ever created.
     */
    private val scopeLazy = lazy(MainScopeFactory)
    final override val scope: CoroutineScope by scopeLazy
    protected val viewModel: VM = viewModel
    private var savedState: Bundle? = null
    /**
     * Set only through markLaidOut; once true, awaitLayout stops registering the expand listener.
     */
    private var laidOut = false

    /**
     * Top margin in pixels of the coordinator layout, leaving that strip of the backdrop outside
     * the sheet area.
     */
    open val topOffset: Int
        get() = 0

    private val content: CoordinatorLayout by lazy(CoordinatorLayoutFactory(context))
    private val containerView = lazy(BottomSheetContentFactory(context,this))
    internal val container get() = containerView.value
    private val behavior: CustomBottomSheetBehavior<ViewGroup> by lazy(BottomSheetBehaviorFactory(this))
    private val contentView: FrameLayout by lazy(BottomSheetScrimFactory(context, this))

    open val isAnimated = true

    init {
        isFocusable = true
        isClickable = true
    }

    // Плавно проявляет затемнение после первой раскладки
    private val preLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        handleLayout(this)
    }

    fun onContentUpdated() = awaitLayout()

    fun awaitLayout() {
        // Nothing to wait for once laid out or already expanded; otherwise the listener is
        // registered and a layout is requested so it fires even if the hierarchy was idle.
        if (laidOut || behavior.state == CustomBottomSheetBehavior.STATE_EXPANDED) {
            return
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        requestLayout()
    }

    // Раскрывает шторку, если после раскладки она еще скрыта
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        handleLayoutDefault(this)
    }

    companion object {
        @JvmStatic
        fun behaviorOf(content: BaseBottomSheet<*, *>): CustomBottomSheetBehavior<ViewGroup> = content.behavior

        @JvmStatic
        fun markLaidOut(content: BaseBottomSheet<*, *>) {
            content.laidOut = true
        }

        @JvmStatic
        fun showContentIfCollapsed(content: BaseBottomSheet<*, *>) {
            if (content.behavior.state == CustomBottomSheetBehavior.STATE_HIDDEN) {
                content.animatedView?.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun handleLayout(content: BaseBottomSheet<*, *>) {
            // Fades the backdrop to full opacity over 190 ms, then shows animatedView only if the
            // sheet is still hidden; removing the listener keeps this to one run per registration.
            content.contentView.animate().alpha(1f).setDuration(190L)
                .withEndAction { showContentIfCollapsed(content) }.start()
            content.viewTreeObserver.removeOnGlobalLayoutListener(content.preLayoutListener)
        }

        @JvmStatic
        fun handleLayoutDefault(content: BaseBottomSheet<*, *>) {
            // Expands the sheet only if it is still hidden after layout, first hiding animatedView
            // and cancelling any backdrop animation; a sheet that already moved is left alone.
            if (content.behavior.state == CustomBottomSheetBehavior.STATE_HIDDEN) {
                content.animatedView?.visibility = View.GONE
                content.contentView.clearAnimation()
                content.behavior.state = CustomBottomSheetBehavior.STATE_EXPANDED
            }
            content.viewTreeObserver.removeOnGlobalLayoutListener(content.layoutListener)
        }
    }

    private inner class BottomSheetCallback : CustomBottomSheetBehavior.SheetCallback() {
        private var wasExpanded = false
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Offset -0.4 gives alpha 0.6 and offset 0 gives 1; non-animated sheets skip this
            // until they have been expanded once.
            if (isAnimated || wasExpanded) {
                contentView.alpha = 1f + slideOffset
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == CustomBottomSheetBehavior.STATE_HIDDEN) {
                onCollapsed()
            }
            // wasExpanded latches on the first EXPANDED state and is never cleared.
            if (wasExpanded || newState != CustomBottomSheetBehavior.STATE_EXPANDED) {
                return
            }
            wasExpanded = true
        }

    }

    override fun onCreate() {
        addView(this.contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            content,
            (LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)).also {
                it.setMargins(0, topOffset, 0, 0)
            })
        // The container's existing layout params must already be CoordinatorLayout params or the
        // cast throws; a new behavior and top, horizontally centered gravity are set on them.
        content.addView(this.container, (container.layoutParams as CoordinatorLayout.LayoutParams).also {
            it.behavior = CustomBottomSheetBehavior<ViewGroup>(context, null)
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        })
        // Starting hidden is what both layout handlers test for: each acts only while the state is
        // still HIDDEN.
        behavior.state = CustomBottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(BottomSheetCallback())
        if (isAnimated){
            awaitLayout()
        }else{
            viewTreeObserver.addOnGlobalLayoutListener(preLayoutListener)
        }
    }

    abstract fun onCollapsed()

    final override fun onDestroy() {
        // Cancelling only an existing scope avoids creating one just to cancel it; both listeners
        // are removed in case layout never ran.
        if (scopeLazy.isInitialized()) {
            cancelScope()
        }
        viewTreeObserver.removeOnGlobalLayoutListener(preLayoutListener)
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    final override val enterTransition: Transition?
        get() = null
    /**
     * Pause and resume are final no-ops, so subclasses cannot hook them.
     */
    final override fun onPause() { }

    final override val exitTransition: Transition?
        get() = null
    final override fun onResume() { }
    final override fun onRestoreState(state: Bundle?) {
        savedState = state
    }
    /**
     * Returns the restored bundle, or creates and caches an empty one, so repeated calls hand back
     * the same instance.
     */
    final override fun saveState(): Bundle = savedState ?: Bundle().also { savedState = it }

    final override val viewGroup: ViewGroup
        get() = this

    fun toggleSheet() {
        // When hidden, onCollapsed is called directly; otherwise the sheet is hidden, and
        // onCollapsed follows through BottomSheetCallback if the behavior reports the change.
        if (behavior.state == CustomBottomSheetBehavior.STATE_HIDDEN) {
            onCollapsed()
        }else{
            behavior.state = CustomBottomSheetBehavior.STATE_HIDDEN
        }
    }

}
