/*
 * Creates the font-size dialog view from the component's presenter and closes the dialog by
 * popping this router on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fontdialog.FontDialogComponent
import app.fontdialog.FontDialogPresenter
import app.mvp.BaseViewGroup
import app.ui.binding.FontDialogBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class FontDialogRouter(
    component: FontDialogComponent
) : BaseViewRouter(component) {

    override fun createView(viewGroup: ViewGroup): BaseViewGroup =
        FontDialogView(
            FontDialogBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup),
            viewModel as FontDialogPresenter,
            viewGroup.context
        )

    /**
     * Back always pops the router and consumes the press, without calling the presenter's cancel
     * or dismiss handlers.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouterFromBackStack(this, true)
        return true
    }

}
