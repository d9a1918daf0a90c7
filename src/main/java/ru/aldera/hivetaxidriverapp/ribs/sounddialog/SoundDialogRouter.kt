/*
 * Builds the sound-choice bottom sheet from an inflated binding and the component's view model,
 * and turns a back press into a toggle of the open sheet, or a pop of this router when no view
 * exists.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.view.LayoutInflater
import android.view.ViewGroup

import app.mvp.BaseViewGroup

import app.clicks.SoundDialogComponent
import app.clicks.SoundDialogViewModule

import app.ui.binding.DialogSoundBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SoundDialogRouter(
    component: SoundDialogComponent
) : BaseViewRouter(component) {

    /**
     * Always returns true, so the back press is consumed here in both branches.
     */
    override fun canGoBack(): Boolean {
        ((this.currentView as SoundDialogView?))?.also {
            it.toggleSheet()
        } ?: Navigation.popRouter(this, true)

        return true
    }

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val viewBinding = DialogSoundBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The component's view model must be a SoundDialogViewModule, or this cast throws.
        val viewState = this.viewModel as SoundDialogViewModule
        val context = parent.context
        return SoundDialogView(viewBinding, viewState, context)
    }
}
