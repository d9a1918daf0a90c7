/*
 * Frame layout for the inspection screen whose whole UI is drawn in Compose. After the base setup
 * in onCreate, it creates a ComposeView that renders InspectionScreen with the view model and adds
 * it as a child.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.ui.binding.ViewInspectionBinding
import inspection.InspectionContract
import inspection.InspectionScreen
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class InspectionView(binding: ViewInspectionBinding,
                     viewModel: InspectionContract,
                     context: Context) :
        BaseFrameLayout<ViewInspectionBinding, InspectionContract>(binding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        val composeView = ComposeView(context)
        composeView.setContent { InspectionScreen(viewModel) }
        addView(composeView)
    }

}
