package ru.aldera.hivetaxidriverapp.ribs.cyrorio

import briberen.BribeRenBuilderProvider
import briberen.BribeRenComponent
import briberen.BribeRenInteractor
import cyrorio.CyroRioComponent
import cyrorio.CyroRioPresenter
import freerideoptions.CyroRioBuilderProvider
import freerideoptions.CyroRioOptionsComponent
import freerideoptions.CyroRioOptionsPresenter
import app.mvp.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.CyroRioOptionsRouter

class CyroRioRouter(component: CyroRioComponent) : BaseRouter<CyroRioPresenter, CyroRioComponent>(component) {

    override val priority: Byte
        get() = 1

    fun showCyroRioOptions(tariffs: MutableList<WS_ClientTariffOption>) {
        // A repeated request while the options screen is already on top returns here, so the same
        // screen is not pushed twice in a row. Only the top is checked.
        if (Navigation.isTop("CyroRioOptionsRouter") ) return

        // These typed assignments compile only while the component provides the options builder
        // and the controller implements the options listener.
        val componentBuilder: CyroRioBuilderProvider = component
        val onCyroRioOptionsListener: CyroRioOptionsPresenter.OnCyroRioOptionsListener = controller
        val cyroRioOptionsComponent = componentBuilder.cyroRioOptionsBuilder()
            .listener(onCyroRioOptionsListener)
            .options(tariffs)
            .build()

        val router: BaseRouter<CyroRioOptionsPresenter, CyroRioOptionsComponent> = CyroRioOptionsRouter(cyroRioOptionsComponent)
        // The new controller receives its router before the screen is pushed.
        router.controller.withRouter(router)

        Navigation.pushRouter(router, false)
    }

    fun showBribeRen(freeAddressList: ArrayList<WS_Address>) {
        if (Navigation.isTop("BribeRenRouter")) return
        // The component must provide the address-list builder and the controller must implement
        // its callback, or these lines do not compile.
        val componentBuilder: BribeRenBuilderProvider = component
        val onEditAddressCallback: BribeRenInteractor.OnEditAddressCallback = controller
        val bribeRenComponent = componentBuilder.bribeRenBuilder()
            .flag(false)
            .addresses(freeAddressList)
            .callback(onEditAddressCallback)
            .build()
        val router: BaseRouter<BribeRenInteractor, BribeRenComponent> = BribeRenRouter(bribeRenComponent)
        val interactor = router.controller
        // The router is attached first, then init runs, and only then is the screen pushed.
        interactor.withRouter(router)
        interactor.init()
        Navigation.pushRouter(router, false)
    }

    fun exitCyroRio() {
        // Child screens are popped by tag before this router removes itself. Tags that are not on
        // the stack are passed the same way.
        Navigation.popRouterByTag("CyroRioTariffsRouter")
        Navigation.popRouterByTag("CyroRioOptionsRouter")
        Navigation.popRouterByTag("BribeRenRouter")
        Navigation.removeComponent(this)
    }
}
