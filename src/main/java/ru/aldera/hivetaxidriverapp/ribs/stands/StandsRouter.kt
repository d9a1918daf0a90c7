/*
 * Supplies the stands screen's view and closes the screen on back. The router's view model is
 * handed to the view as its contract.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.StandsBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.stands.StandsComponent
import app.stands.StandsContract

class StandsRouter(component: StandsComponent) :
    BaseViewRouter(component) {

    override fun canGoBack(): Boolean {
        // Back is handled here by asking Navigation to close this router. Returning true reports
        // that the press was consumed.
        Navigation.closeRib(this, true)
        return true
    }

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val binding = StandsBinding.inflate(LayoutInflater.from(parent.context), parent)
        val presenter = viewModel
        // The view model is cast to StandsContract, so a view model of any other type throws
        // ClassCastException here.
        val view = StandsView(binding, presenter as StandsContract, parent.context)
        return view
    }
}
