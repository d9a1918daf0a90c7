/*
 * Builds the map taximeter's component for one order id and exposes the builders of the screens it
 * opens. The builder stores the id, and build constructs the component without any check. The
 * constructor asks the generated factory for one interactor and keeps it for the component's life.
 * Every builder method returns a new builder. All of them except the dialog and late-arrival
 * builders receive the same app component, so those child screens resolve their dependencies from
 * it.
 */
package app.offer.ext

import app.address.ValidateAddressComponent
import app.address.ValidateAddressComponentImpl
import app.chat.ChatComponent
import app.chat.ChatComponentImpl
import app.component.AppComponent
import app.orderdetails.OrderDetailsBuilder
import app.orderdetails.OrderDetailsComponentImpl
import app.orderwork.SessionBuilder
import app.orderwork.SessionBuilderImpl
import app.quanetro.QuanetroComponent
import app.quanetro.QuanetroComponentImpl
import app.trip.TripComponent
import app.trip.TripComponentImpl
import briberen.BribeRen
import briberen.BribeRenComponentImpl
import calls.CallsComponent
import calls.CallsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider
import latearrival.OrderLateArrivalComponent
import latearrival.OrderLateArrivalComponentImpl

/**
 * The map taximeter's component for one order: its interactor on the app's driver state, config,
 * settings, location, login helper and bus, and the builders of every screen it opens.
 */
class ExtendedOfferComponentImpl private constructor(private val app: AppComponent, orderId: Long) : ExtendedOfferComponent {

    /**
     * orderId is captured by value at construction. The other providers defer their app calls
     * until the factory or the interactor invokes get().
     */
    override val component: QuanetroHiveInteractor = ExtendedOfferComponentFactory(
        UiStability(), Provider { orderId }, Provider { app.getDriverState() }, Provider { app.getAppConfig() },
        Provider { app.getDriverSettings() }, Provider { app.getLocationController() }, Provider { app.getApiProvider() },
        Provider { app.getBus() }
    ).get()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    override fun createBuilder5(): SessionBuilder.Builder = SessionBuilderImpl.Builder(app)

    override fun tripComponentBuilder(): TripComponent.TripComponentBuilder = TripComponentImpl.Builder(app)

    override fun getBuilder8(): CallsComponent.Builder = CallsComponentImpl.Builder(app)

    override fun createBuilder(): OrderDetailsBuilder.Builder = OrderDetailsComponentImpl.Builder(app)

    override fun builder(): BribeRen.Builder = BribeRenComponentImpl.Builder(app)

    override fun validateAddressBuilder(): ValidateAddressComponent.Builder = ValidateAddressComponentImpl.Builder(app)

    /**
     * Unlike most of its siblings, this builder is created without the app component.
     */
    override fun orderLateArrivalBuilder(): OrderLateArrivalComponent.Builder = OrderLateArrivalComponentImpl.Builder()

    override fun getQuanetroBuilder(): QuanetroComponent.Builder = QuanetroComponentImpl.Builder(app)

    override fun chatBuilder(): ChatComponent.ChatComponentBuilder = ChatComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : ExtendedOfferComponent.Builder {
        // Defaults to 0, so build without setDriverId constructs the component for id 0 rather
        // than throwing as the offer card's builder does.
        private var orderId = 0L

        // The argument is stored as the order id passed to the component.
        override fun setDriverId(driverId: Long): ExtendedOfferComponent.Builder = apply { this.orderId = driverId }

        // Always succeeds, because the id has a default.
        override fun build(): ExtendedOfferComponent = ExtendedOfferComponentImpl(app, orderId)
    }
}
