/*
 * The interactor is built once, when the component is made, from the app's shared services. Each
 * builder getter returns a new builder on the same AppComponent, so every child screen reads the
 * same singletons. DefaultDialogComponentImpl.Builder is the only builder made without the app.
 */
package app.callbacks

import app.chat.ChatComponentImpl
import app.component.AppComponent
import app.driver.HomeComponentImpl
import app.offer.ext.ExtendedOfferComponentImpl
import app.orders.OrdersComponentImpl
import app.orderwork.SessionBuilderImpl
import app.pritarex.PritaRexComponentImpl
import app.quanetro.QuanetroComponentImpl
import app.readnews.ReadNewsComponentImpl
import defaultdialog.DefaultDialogComponentImpl
import dialog.OrderInfoComponentImpl
import inspection.InspectionComponentImpl

/**
 * The main screen's component: one MainInteractor on the app's singletons, and the builders of the
 * screens that MainRouter and MainInteractor open.
 */
class MainComponentImpl private constructor(private val app: AppComponent) : MainComponent {

    /**
     * The arguments follow the order of MainInteractor's constructor. The last one is only the
     * stop-list API taken from the API provider, not the whole provider.
     */
    override val component: MainInteractor = MainInteractor(
        app.getBus(),
        app.getSoundPlayer(),
        app.getAppConfig(),
        app.getLocationController(),
        app.getDriverState(),
        app.getSessionStore(),
        app.getDriverSettings(),
        app.getApiProvider().stopListApi
    )

    override fun builder() = HomeComponentImpl.Builder(app)
    override fun getBuilder9() = DefaultDialogComponentImpl.Builder()
    override fun newBuilder() = InspectionComponentImpl.Builder(app)
    override fun ordersBuilder() = OrdersComponentImpl.Builder(app)
    override fun orderInfoBuilder() = OrderInfoComponentImpl.Builder(app)
    override fun pritaRexBuilder() = PritaRexComponentImpl.Builder(app)
    override fun readNewsBuilder() = ReadNewsComponentImpl.Builder(app)
    override fun chatBuilder() = ChatComponentImpl.Builder(app)
    override fun quanetroHiveBuilder() = ExtendedOfferComponentImpl.Builder(app)
    override fun quanetroBuilder() = QuanetroComponentImpl.Builder(app)
    override fun orderWorkBuilder() = SessionBuilderImpl.Builder(app)

    class Builder(private val app: AppComponent) : MainComponent.Builder {
        override fun build(): MainComponent = MainComponentImpl(app)
    }
}
