/*
 * Creates the single-choice dialog view and handles back for it: createView inflates the dialog
 * binding into the container and hands it the component's view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleChoiceDialogBinding
import app.mvp.BaseViewGroup
import singlechoicedialog.SingleChoiceDialogBuilderHolder
import singlechoicedialog.SingleChoiceDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class SingleChoiceDialogRouter(
    component: SingleChoiceDialogBuilderHolder
) : BaseViewRouter(component) {

    override fun createView(container: ViewGroup): BaseViewGroup {
        val binding = SingleChoiceDialogBinding.inflate(LayoutInflater.from(container.context),
            container
        )
        // Throws ClassCastException if the component's viewModel is not a
        // SingleChoiceDialogViewModel.
        return SingleChoiceDialogView(binding, viewModel as SingleChoiceDialogViewModel, container.context)
    }

    override fun canGoBack(): Boolean {
        // Pops this router and returns true, so every back press is reported as handled.
        Navigation.popRouter(this, true)

        return true
    }
}
