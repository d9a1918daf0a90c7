/*
 * Builds the taximeter screen's component for one order id and exposes the builders of the screens
 * it opens. The builder stores the id, which defaults to 0, so build never fails. The constructor
 * asks the generated factory for the interactor, casts it, and keeps that single instance. Every
 * builder method, including the menu property, creates a new builder. All of them except the
 * dialog builder receive the same app component.
 */
package app.quanetro

import app.address.ValidateAddressComponent
import app.address.ValidateAddressComponentImpl
import app.chat.ChatComponent
import app.chat.ChatComponentImpl
import app.component.AppComponent
import app.orderwork.SessionBuilder
import app.orderwork.SessionBuilderImpl
import app.trip.TripComponent
import app.trip.TripComponentImpl
import calls.CallsComponent
import calls.CallsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider
import taximetermenudi.QuanetroMenuComponent
import taximetermenudi.QuanetroMenuComponentImpl

/**
 * The taximeter screen's component for one order: its interactor on the app's driver state,
 * config, settings, location, login helper and bus, and the builders of every screen it opens.
 */
class QuanetroComponentImpl private constructor(private val app: AppComponent, orderId: Long) : QuanetroComponent {

    /**
     * The cast throws ClassCastException if the factory's result is not a QuanetroInteractor. The
     * app lookups run only when a provider's get() is called.
     */
    override val component: QuanetroInteractor = QuanetroInteractorFactory(
        QuanetroMarker(), Provider { orderId }, Provider { app.getDriverState() }, Provider { app.getAppConfig() },
        Provider { app.getDriverSettings() }, Provider { app.getLocationController() }, Provider { app.getApiProvider() },
        Provider { app.getBus() }
    ).get() as QuanetroInteractor

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    override fun createBuilder5(): SessionBuilder.Builder = SessionBuilderImpl.Builder(app)

    override fun tripComponentBuilder(): TripComponent.TripComponentBuilder = TripComponentImpl.Builder(app)

    override fun getBuilder8(): CallsComponent.Builder = CallsComponentImpl.Builder(app)

    /**
     * This is a getter, not a stored value: each read builds a new menu builder.
     */
    override val quanetroMenuBuilder: QuanetroMenuComponent.Builder get() = QuanetroMenuComponentImpl.Builder(app)

    override fun validateAddressBuilder(): ValidateAddressComponent.Builder = ValidateAddressComponentImpl.Builder(app)

    override fun chatBuilder(): ChatComponent.ChatComponentBuilder = ChatComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : QuanetroComponent.Builder {
        // Defaults to 0, so build without withOrderId uses order 0.
        private var orderId = 0L

        // The argument is stored as the order id used by build.
        override fun withOrderId(arg: Long): QuanetroComponent.Builder = apply { this.orderId = arg }

        override fun build(): QuanetroComponent = QuanetroComponentImpl(app, orderId)
    }
}
