/*
 * Builds the money-transfer screen and handles Back for it. createView inflates the binding into
 * the parent and gives TransferMoneyView the router's viewModel. canGoBack pops this router and
 * reports Back as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TransferMoneyBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import transfer.TransferMoneyComponent
import transfer.TransferMoneyView2

class TransferMoneyRouter(
    component: TransferMoneyComponent
) : BaseViewRouter(component) {

    override fun createView(parent: ViewGroup): BaseViewGroup =
        TransferMoneyView(
            binding = TransferMoneyBinding.inflate(LayoutInflater.from(parent.context), parent),
            viewModel = viewModel as TransferMoneyView2,
            context = parent.context
        )

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
