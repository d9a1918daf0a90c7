/*
 * Builds the sound settings screen from an inflated binding and the component's view model, and
 * leaves the screen on back by popping this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.view.LayoutInflater
import android.view.ViewGroup

import app.mvp.BaseViewGroup

import soundsettings.SoundSettingsComponent
import soundsettings.SoundSettingsViewModule

import app.ui.binding.SoundSettingsBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SoundSettingsRouter(
    component: SoundSettingsComponent
) : BaseViewRouter(component) {

    /**
     * Back always pops this router and reports the press as handled.
     */
    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val viewBinding = SoundSettingsBinding.inflate(LayoutInflater.from(parent.context), parent)
        // Throws if the component's view model is not a SoundSettingsViewModule.
        val viewState = this.viewModel as SoundSettingsViewModule
        val context = parent.context
        return SoundSettingsView(viewBinding, viewState, context)
    }
}
