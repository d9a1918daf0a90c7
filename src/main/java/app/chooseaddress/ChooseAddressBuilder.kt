/*
 * Assembles the choose-address screen. createRouter asks the parent component for a fresh scope
 * builder and feeds it the optional address list, the nearest flag and the two listeners. It then
 * wraps the built scope in a ChooseAddressRouter and prepares the interactor behind it. The
 * interactor's events only come through the bus after that interactor step, so callers should
 * obtain the router here rather than building one directly.
 */
package app.chooseaddress

import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

class ChooseAddressBuilder {

    interface ChooseAddressScope : ComponentProvider<ChooseAddressInteractor> {
        interface Builder {
            fun setAddresses(addresses: List<WS_Address>?): Builder
            fun setNearest(isNearest: Boolean): Builder
            fun setSuccessCallback(callback: ChooseAddressInteractor.AddressSelectionListener): Builder
            fun setBackListener(listener: ChooseAddressInteractor.BackListener?): Builder
            fun build(): ChooseAddressScope
        }
    }

    interface ParentComponent {
        fun builder2(): ChooseAddressScope.Builder
    }

        /**
         * Defaults give a screen with no preset addresses, nearest-address mode on and no back
         * listener; only the parent and the selection listener are required.
         */
        fun createRouter(
            builder: ParentComponent,
            addresses: List<WS_Address>? = null,
            nearest: Boolean = true,
            listener: ChooseAddressInteractor.AddressSelectionListener,
            backListener: ChooseAddressInteractor.BackListener? = null
        ): ChooseAddressRouter {
            val chooseAddressScope = builder.builder2()
                .setAddresses(addresses)
                .setNearest(nearest)
                .setSuccessCallback(listener)
                .setBackListener(backListener)
                .build()

            val router = ChooseAddressRouter(chooseAddressScope)

            // Initialize interactor
            val interactor = router.getController() as ChooseAddressInteractor
            interactor.withRouter(router)
            // The router is attached before onInit, which registers the interactor on the bus so
            // it starts receiving address search results.
            interactor.onInit()

            return router
        }

    class ChooseAddressComponent
}
