/*
 * Builds the settings screen and handles back for it: createView inflates the settings binding
 * into the given container and wraps it in a SettingsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SettingsBinding
import app.di.DriverComponent
import app.di.SettingsView2
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SettingsRouter(component: DriverComponent) :
    BaseViewRouter(component) {

    override fun createView(container: ViewGroup): BaseViewGroup {
        val binding = SettingsBinding.inflate(LayoutInflater.from(container.context), container)
        // Assumes the component's viewModel is a SettingsView2; any other type throws
        // ClassCastException.
        return SettingsView(binding, viewModel as SettingsView2, container.context)
    }

    override fun canGoBack(): Boolean {
        // Back is always consumed: the router pops itself and returns true.
        Navigation.instance.popRouter(this, true)
        return true
    }
}
