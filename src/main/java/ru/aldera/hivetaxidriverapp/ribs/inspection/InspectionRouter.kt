/*
 * Routes the vehicle inspection screen, whose view hosts a Compose UI. A back press simply pops
 * this router. showPhotoSentDialog pushes a confirmation dialog router on top. The dialog's
 * positive button pops the stack back to the router named "HomeRouter".
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.view.LayoutInflater
import android.view.ViewGroup
import app.filter.SearchFilter
import app.mvp.BaseViewGroup
import app.ui.binding.ViewInspectionBinding
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import com.hivetaxi.driver.ostkovrov.R
import defaultdialog.DefaultDialogBuilderProvider
import defaultdialog.DefaultDialogInteractor
import inspection.InspectionComponent
import inspection.InspectionContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class InspectionRouter(component: InspectionComponent)
    : BaseViewRouter(component) {

    override fun createView(parentView: ViewGroup): BaseViewGroup {
        val layoutInflater = LayoutInflater.from(parentView.context)
        val binding = ViewInspectionBinding.inflate(layoutInflater, parentView)

        return InspectionView(binding,
                viewModel as InspectionContract, parentView.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    /**
     * Dialog arguments are built from the component, which must also implement
     * DefaultDialogBuilderProvider or the cast throws. They are stored under "builder", and the
     * dialog router gets the name "DialogSendPhotoComplete".
     */
    fun showPhotoSentDialog() {
        val context = Navigation.getAppContext()
        val params = SearchFilter(
                subtitle = context.getString(R.string.dialog_send_photo_complete),
                caption = context.getString(R.string.ok),
                sortBy = HomeNavigationListener
        )
        val controller = DialogFactory.createRouter(
                DialogArgsBuilder.build(component as DefaultDialogBuilderProvider, "builder", params),
                "DialogSendPhotoComplete"
        )
        (controller.controller as DefaultDialogInteractor).withRouter(controller)
        // Pushed only after the interactor has been given its router, so the dialog is fully wired
        // before it appears.
        Navigation.pushRouter(controller, true)
    }

    /**
     * A stateless singleton, so it can be passed into the dialog parameters without holding any
     * screen. The name "HomeRouter" must match the home router's registered name for popUntil to
     * stop there.
     */
    private object HomeNavigationListener : DefaultDialogInteractor.PositiveButtonListener {
        override fun onPositiveButtonClick() {
            Navigation.popUntil("HomeRouter")
        }
    }
}
