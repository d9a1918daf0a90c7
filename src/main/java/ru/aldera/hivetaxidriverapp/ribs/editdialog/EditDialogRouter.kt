/*
 * Builds the edit dialog's view from a freshly inflated EditDialogBinding and the component's view
 * model, and closes the dialog through Navigation.popRouter, both when detach is called and on
 * back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EditDialogBinding
import app.editdialog.EditDialogComponent
import app.editdialog.EditDialogInteractor
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class EditDialogRouter(component: EditDialogComponent) :
    BaseViewRouter(component) {
    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = EditDialogBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        // The view model is cast to EditDialogInteractor, so a component whose view model is any
        // other type fails here with a ClassCastException.
        return EditDialogView(binding, viewModel as EditDialogInteractor, viewGroup.context)
    }

    fun detach() {
        Navigation.popRouter(this, true)
    }

    /**
     * Back always pops this router first and then returns true unconditionally.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
