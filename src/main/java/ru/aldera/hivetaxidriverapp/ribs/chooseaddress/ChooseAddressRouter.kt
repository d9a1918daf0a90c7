/*
 * Routes the choose-address screen. createView inflates the binding into the parent and builds a
 * ChooseAddressView around the presenter. canGoBack turns back presses into closing the address
 * list or cancelling the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import app.chooseaddress.ChooseAddressBuilder
import app.chooseaddress.ChooseAddressInteractor
import app.chooseaddress.ChooseAddressPresenter
import app.ui.binding.ChooseAddressBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class ChooseAddressRouter(
    component: ChooseAddressBuilder.ChooseAddressScope
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return ChooseAddressView(
            ChooseAddressBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel as ChooseAddressPresenter,
            parentViewGroup.context
        )
    }

    /**
     * Always returns true, so this router takes every back press itself. With a live view it
     * delegates to dismissAddressList; with no view it cancels through the interactor.
     */
    override fun canGoBack(): Boolean {
        val view = currentView as ChooseAddressView?
        if (view != null) view.dismissAddressList()
        else (controller as ChooseAddressInteractor).onCancel()
        return true
    }
}
