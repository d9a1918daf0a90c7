/*
 * Opens and closes the child screens of this flow on the shared Navigation stack. Each show method
 * first checks the stack top by tag. It then builds a child component from this router's own
 * component, which serves as the builder provider, and passes the controller in as the child's
 * listener. Finally it wraps the component in a router, links router and controller, and pushes it
 * with false. exitCyroRio pops the children by tag and then removes this router.
 */
package ru.aldera.hivetaxidriverapp.ribs.cyrorio

import briberen.BribeRenBuilderProvider
import briberen.BribeRen as BribeRenComponent
import briberen.BribeRenInteractor
import app.cyrorio.CyroRioComponent
import app.cyrorio.CyroRioPresenter
import app.calroren.CyroRioBuilderProvider
import app.calroren.CyroRioComponent as CyroRioOptionsComponent
import app.calroren.CyroRioPresenter as CyroRioOptionsPresenter
import app.mvp.BaseRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.CyroRioOptionsRouter

class CyroRioRouter(component: CyroRioComponent) : BaseRouter<CyroRioPresenter, CyroRioComponent>(component) {

    /**
     * A fixed value of 1 reported to BaseRouter.
     */
    override val priority: Byte
        get() = 1

    fun showCyroRioOptions(tariffs: MutableList<WS_ClientTariffOption>) {
        // Returns without pushing when the options screen is already on top, so a repeated call
        // does not stack a second copy.
        if (Navigation.isTop("CyroRioOptionsRouter") ) return

        val componentBuilder: CyroRioBuilderProvider = component
        val onCyroRioOptionsListener: CyroRioOptionsPresenter.Listener = controller
        val cyroRioOptionsComponent = componentBuilder.cyroRioOptionsBuilder()
            .listener(onCyroRioOptionsListener)
            .options(tariffs)
            .build()

        val router = CyroRioOptionsRouter(cyroRioOptionsComponent)
        // Router and controller are linked before the push.
        router.controller.withRouter(router)

        Navigation.pushRouter(router, false)
    }

    fun showBribeRen(freeAddressList: MutableList<WS_Address>) {
        if (Navigation.isTop("BribeRenRouter")) return
        val componentBuilder: BribeRenBuilderProvider = component
        val onEditAddressCallback: BribeRenInteractor.Listener = controller
        // The addresses are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the child.
        val bribeRenComponent = componentBuilder.builder()
            .pickupModifiable(false)
            .addresses(ArrayList(freeAddressList))
            .listener(onEditAddressCallback)
            .build()
        val router = BribeRenRouter(bribeRenComponent)
        val interactor = router.controller
        interactor.withRouter(router)
        // Unlike the options path, this controller is initialised here before the push.
        interactor.onInit()
        Navigation.pushRouter(router, false)
    }

    fun exitCyroRio() {
        // Pops three tags in turn, including the tariffs tag that this router never pushes itself,
        // and removes this router last.
        Navigation.popRouterByTag("CyroRioTariffsRouter")
        Navigation.popRouterByTag("CyroRioOptionsRouter")
        Navigation.popRouterByTag("BribeRenRouter")
        Navigation.removeComponent(this)
    }
}
