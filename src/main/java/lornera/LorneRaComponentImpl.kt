/*
 * Wires up the ticket address search. The builder collects a type, a start location and a
 * listener. build passes them, together with an API provider, to LorneRaFactory, whose get returns
 * the interactor.
 */
package lornera

import app.component.AppComponent
import geo.GeoPoint2
import javax.inject.Provider

/**
 * The ticket address search's component: one interactor on the driver's PrinonoApi, with the
 * type, location and callback given to the builder.
 */
class LorneRaComponentImpl private constructor(
    app: AppComponent,
    type: Byte,
    location: GeoPoint2,
    callback: LorneRaInteractor.AddressSelectedListener
) : LorneRaComponent {

    /**
     * The interactor is made once per component. The API lambda reads the session identity and
     * secret whenever the factory invokes it.
     */
    override val component: LorneRaInteractor = LorneRaFactory(
        LorneRaModule(),
        Provider { app.getApiProvider().getPrinonoApi(app.getSessionStore().getIdentity(), app.getSessionStore().getSecret()) },
        Provider { callback }, Provider { type }, Provider { location }
    ).get()

    class Builder(private val app: AppComponent) : LorneRaComponent.Builder {
        // This stays 0 when setType is never called, and build does not check it.
        private var type: Byte = 0
        private var location: GeoPoint2? = null
        private var callback: LorneRaInteractor.AddressSelectedListener? = null

        override fun setType(type: Byte): LorneRaComponent.Builder {
            this.type = type
            return this
        }

        override fun setLocation(location: GeoPoint2): LorneRaComponent.Builder {
            this.location = location
            return this
        }

        override fun setCallback(callback: LorneRaInteractor.AddressSelectedListener): LorneRaComponent.Builder {
            this.callback = callback
            return this
        }

        // Throws IllegalStateException with the given message if location or callback was never
        // set.
        override fun build(): LorneRaComponent = LorneRaComponentImpl(
            app, type,
            checkNotNull(location) { "location must be set" },
            checkNotNull(callback) { "AddressSelectedListener must be set" }
        )
    }
}
