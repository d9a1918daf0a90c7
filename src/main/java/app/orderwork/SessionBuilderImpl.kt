package app.orderwork

import app.chat.ChatComponent
import app.chat.ChatComponentImpl
import app.component.AppComponent
import calls.CallsComponent
import calls.CallsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import latearrival.OrderLateArrivalComponent
import latearrival.OrderLateArrivalComponentImpl
import javax.inject.Provider

/**
 * The order work screen's component: one interactor for the order id, on the app's driver state,
 * settings, config, location, login helper, sounds and bus; it hands out the builders of the
 * screens it opens (calls, late arrival, cancel dialog, chat).
 */
class SessionBuilderImpl private constructor(private val app: AppComponent, orderId: Long) : SessionBuilder {

    override val component: OrderWorkInteractor = SessionPresenterFactory(
        SessionModule(), Provider { orderId }, Provider { app.getDriverState() },
        Provider { app.getDriverSettings() }, Provider { app.getAppConfig() },
        Provider { app.getLocationController() }, Provider { app.getApiProvider() },
        Provider { app.getSoundPlayer() }, Provider { app.getBus() }
    ).get()

    override fun getBuilder8(): CallsComponent.Builder = CallsComponentImpl.Builder(app)

    override fun orderLateArrivalBuilder(): OrderLateArrivalComponent.Builder = OrderLateArrivalComponentImpl.Builder()

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    override fun chatBuilder(): ChatComponent.ChatComponentBuilder = ChatComponentImpl.Builder(app)

    class Builder(private val app: AppComponent) : SessionBuilder.Builder {
        private var orderId = 0L

        override fun setDriverId(driverId: Long): SessionBuilder.Builder = apply { this.orderId = driverId }

        override fun build(): SessionBuilder = SessionBuilderImpl(app, orderId)
    }
}
