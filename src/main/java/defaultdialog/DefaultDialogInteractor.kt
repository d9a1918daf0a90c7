package defaultdialog

import androidx.compose.runtime.internal.StabilityInferred
import app.filter.SearchFilter
import app.mvp.BaseController

@StabilityInferred(parameters = 0)
class DefaultDialogInteractor(
    private val model : SearchFilter
) : BaseController(), DefaultDialogView {

    /**
     * Lazy, so the router is fetched at first navigation, not at construction; the cast throws for
     * any other router type.
     */
    private val router : DefaultDialogRouter by lazy {
        getRouter() as DefaultDialogRouter
    }

    /**
     * Texts are read from the model once, at construction, so later model changes are not shown.
     */
    private val title : String? = model.title

    private val message : String? = model.subtitle

    private val positiveButtonText : String? = model.caption

    private val negativeButtonText : String? = model.note

    /* DefaultDialogView */

    override fun getTitle() : String? = title

    override fun getMessage() : String? = message

    override fun getPositiveButtonText() : String? = positiveButtonText

    override fun getNegativeButtonText() : String? = negativeButtonText

    /**
     * Dismiss does nothing unless the model is enabled; then the listener runs before the dialog
     * closes.
     */
    override fun onDismiss() {
        if (model.isEnabled) {
            model.range?.onDismiss()
            router.navigateBack()
        }
    }

    /**
     * The listener always runs; the dialog closes only when isVisible is true.
     */
    override fun onPositiveButtonClick() {
        model.sortBy?.onClick()
        if (model.isVisible) {
            router.navigateBack()
        }
    }

    override fun onNegativeButtonClick() {
        model.filter?.onClick()
        if (model.isSelected) {
            router.navigateBack()
        }
    }

    interface DismissListener {

        fun onDismiss()

    }

    interface PositiveButtonListener {

        fun onClick()

    }

    interface NegativeButtonListener {

        fun onClick()

    }

}
