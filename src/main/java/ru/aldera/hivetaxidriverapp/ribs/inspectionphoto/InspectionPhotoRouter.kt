/*
 * createView inflates the binding into the parent and wraps it with this router's presenter. Both
 * dismiss and a back press pop this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspectionphoto

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.photo2.InspectionPhotoComponent
import app.photo2.InspectionPhotoPresenter
import app.ui.binding.InspectionPhotoBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The camera screen of one inspection photo slot.
 */
class InspectionPhotoRouter(component: InspectionPhotoComponent) : BaseViewRouter(component) {

    override fun createView(parent: ViewGroup): BaseViewGroup {
        val binding = InspectionPhotoBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The component's presenter must be an InspectionPhotoPresenter, or this cast throws.
        return InspectionPhotoView(binding, viewModel as InspectionPhotoPresenter, parent.context)
    }

    /** Closes the camera screen. */
    fun dismiss() {
        Navigation.popRouter(this, true)
    }

    /**
     * Back always pops this screen and returns true, so the press is treated as handled here.
     */
    override fun canGoBack(): Boolean {
        dismiss()
        return true
    }
}
