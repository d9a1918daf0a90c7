/*
 * Inflates the address validation layout into the container and builds its view around the
 * router's controller. Back navigation pops this router off the navigation stack and reports the
 * press as handled.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import app.address.ValidateAddressComponent
import app.address.ValidateAddressInteractor
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ValidateOrderComplectBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Router of the address validation screen.
 */
class ValidateAddressRouter(component: ValidateAddressComponent): BaseViewRouter(component) {

    override fun createView(container: ViewGroup): BaseViewGroup {
        val binding = ValidateOrderComplectBinding.inflate(LayoutInflater.from(container.context), container)
        // The cast throws if the component's controller is not a ValidateAddressInteractor.
        return ValidateAddressView(binding, controller as ValidateAddressInteractor, container.context)
    }

    // Back navigation closes this screen.
    override fun canGoBack(): Boolean {
        Navigation.instance.popRouter(this, true)
        return true
    }
}
