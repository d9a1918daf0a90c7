/*
 * Declares the component providing LorneRaInteractor and its builder, which collects the type
 * byte, search location and selection callback before build.
 */
package lornera

import geo.GeoPoint2
import app.mvp.ComponentProvider

interface LorneRaComponent : ComponentProvider<@JvmSuppressWildcards LorneRaInteractor> {

    interface Builder {

        fun setType(type: Byte): Builder

        fun setLocation(location: GeoPoint2): Builder

        fun setCallback(callback: LorneRaInteractor.AddressSelectedListener): Builder

        fun build(): LorneRaComponent

        /**
         * The alias methods only forward: type and origin both set the type, and callback and
         * listener both set the callback.
         */
        fun type(type: Byte) = setType(type)

        fun origin(type: Byte) = setType(type)

        fun location(location: GeoPoint2) = setLocation(location)

        fun callback(callback: LorneRaInteractor.AddressSelectedListener) = setCallback(callback)

        fun listener(callback: LorneRaInteractor.AddressSelectedListener) = setCallback(callback)

    }

}
