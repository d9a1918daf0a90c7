/*
 * Drives a simple dialog from a SearchFilter. Its title, subtitle, caption and note fields become
 * the title, message and two button texts, and they are read once at construction. Dismiss and
 * button events call the listeners held on the model. The dialog then closes through the router
 * only when the matching model flag is set.
 */
package defaultdialog

import app.filter.SearchFilter
import app.mvp.BaseController
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter

class DefaultDialogInteractor(
    private val model : SearchFilter
) : BaseController(), DefaultDialogView {

    /**
     * The cast is deferred to first navigation, so a router of another type fails only then.
     */
    private val router : DefaultDialogRouter by lazy {
        getRouter() as DefaultDialogRouter
    }

    private val title : String? = model.title

    private val message : String? = model.subtitle

    private val positiveButtonText : String? = model.caption

    private val negativeButtonText : String? = model.note

    /* DefaultDialogView */

    override fun getTitle() : String? = title

    override fun getMessage() : String? = message

    override fun getPositiveButtonText() : String? = positiveButtonText

    override fun getNegativeButtonText() : String? = negativeButtonText

    override fun onDismiss() {
        if (model.enabled) {
            model.range?.onDismiss()
            router.navigateBack()
        }
    }

    override fun onPositiveButtonClick() {
        model.sortBy?.onPositiveButtonClick()
        if (model.visible) {
            router.navigateBack()
        }
    }

    override fun onNegativeButtonClick() {
        model.filter?.onClick()
        if (model.selected) {
            router.navigateBack()
        }
    }

    interface DismissListener {

        fun onDismiss()

    }

    interface PositiveButtonListener {

        fun onPositiveButtonClick()

    }

    interface NegativeButtonListener {

        fun onClick()

    }

}
