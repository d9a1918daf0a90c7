/*
 * Hosts a generic dialog screen: createView builds a DefaultDialogView over the inflated binding,
 * and navigateBack removes this router through Navigation. A back press is passed to the
 * interactor's onDismiss instead of popping the router directly.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.ui.binding.DefaultDialogBinding
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogInteractor
import defaultdialog.DefaultDialogView as DefaultDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DefaultDialogRouter(component: DefaultDialogComponent) : BaseViewRouter(component) {

    /**
     * The second constructor also records a tag for this router.
     */
    constructor(component: DefaultDialogComponent, tag: String) : this(component) { this.tag = tag }

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = DefaultDialogBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return DefaultDialogView(binding, viewModel as DefaultDialogViewModel, parentViewGroup.context)
    }

    fun navigateBack() {
        Navigation.popRouter(this, true)
    }

    override fun canGoBack(): Boolean {
        (controller as DefaultDialogInteractor).onDismiss()
        return true
    }
}
