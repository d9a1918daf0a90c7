/*
 * Routes the return-trip component: it reports a fixed priority of 1, and openReturnTrip removes
 * this router from the shared Navigation instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import app.mvp.BaseRouter
import app.returntrip.ReturnTripBuilder
import app.returntrip.ReturnTripPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ReturnTripRouter(component: ReturnTripBuilder) :
    BaseRouter<ReturnTripPresenter, ReturnTripBuilder>(component) {
    private val type: Byte = 1

    override val priority: Byte
        get() = type

    fun openReturnTrip() {
        Navigation.instance.removeComponent(this)
    }
}
