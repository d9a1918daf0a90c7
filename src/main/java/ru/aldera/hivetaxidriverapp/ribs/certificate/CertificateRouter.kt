/*
 * Creates the certificate screen, handing it the component's view model as the label source, and
 * pops this router on back.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.view.LayoutInflater
import android.view.ViewGroup
import app.driver.component.DriverComponent
import app.driver.component.LabelSource
import app.ui.binding.CertificateBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CertificateRouter(
    component: DriverComponent
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        return CertificateView(
            binding = CertificateBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup),
            viewModel = viewModel as LabelSource,
            context = parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        // Back always removes this screen and returns true, so the press is not passed further.
        Navigation.popRouter(this, true)
        return true
    }
}
