/*
 * Declares the address-editing component and its fluent builder, which collects the edit flag,
 * starting addresses and listener before build() produces the component.
 */
package briberen

import app.chooseaddress.ChooseAddressBuilder
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface BribeRen : ComponentProvider<BribeRenInteractor>, ChooseAddressBuilder.ParentComponent {
    interface Builder {
        fun pickupModifiable(editable: Boolean): Builder
        /**
         * Alias that delegates to pickupModifiable, so both set the same flag.
         */
        fun addressEditEnabled(editable: Boolean): Builder = pickupModifiable(editable)
        fun addresses(addresses: ArrayList<WS_Address>): Builder
        fun listener(listener: BribeRenInteractor.Listener): Builder
        fun build(): BribeRen
    }
}
