package app.trip

import app.component.AppComponent
import app.editdialog.EditDialogComponent
import app.editdialog.EditDialogComponentImpl
import javax.inject.Provider

/**
 * The order finish screen's component: one interactor for the order id, on the app's driver
 * state, order tracker, config, re-estimate flag and bus; it hands out the edit dialog's builder
 * for the bonuses and total inputs.
 */
class TripComponentImpl private constructor(app: AppComponent, orderId: Long) : TripComponent {

    override val component: OrderFinishInteractor = TripComponentProvider(
        TripModule(), Provider { orderId }, Provider { app.getDriverState() }, Provider { app.getAppConfig() },
        Provider { app.getOrderTracker() }, Provider { app.getBooleanStateHolder() }, Provider { app.getBus() }
    ).get()

    override fun editDialogBuilder(): EditDialogComponent.EditDialogBuilder = EditDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : TripComponent.TripComponentBuilder {
        private var orderId = 0L

        override fun withId(id: Long): TripComponent.TripComponentBuilder = apply { this.orderId = id }

        override fun build(): TripComponent = TripComponentImpl(app, orderId)
    }
}
