package app.driver2

import app.collections.RideTracker
import app.common.AppConfig
import app.common.BooleanStateHolder
import app.dialog.DialogArgsBuilder
import app.dialog.DialogFactory
import app.driver.settings.DriverSettings
import app.driver.settings.DriverState
import app.filter.SearchFilter
import app.mvp.BaseController
import app.sound2.SoundPlayer
import app.storage.GpsDatabase
import com.hivetaxi.driver.ostkovrov.R
import com.squareup.otto.Subscribe
import defaultdialog.DefaultDialogInteractor
import app.news.NewsArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.NewsItem
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.BusCheckCompletedOrders
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderCompleted
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import ru.aldera.hivetaxidriverapp.domain.bus.BusPushNotification
import ru.aldera.hivetaxidriverapp.ribs.offer.OfferRouter
import ru.aldera.hivetaxidriverapp.domain.bus.BusSuggestDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateNews
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter

/**
 * Works for the driver service while the session lives: shows pushes as notifications, keeps the
 * online flag (true while the session is authorised) and resends the orders completed offline once
 * it is, plays sounds, uploads a closed order's track, keeps the fleet news, and offers to
 * discharge an order that has come near its drop-off point.
 */
class DriverServiceInteractor(
    val driverState: DriverState,
    private val driverSettings: DriverSettings,
    private val gpsDatabase: GpsDatabase,
    private val appConfig: AppConfig,
    private val rideTracker: RideTracker,
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer,
    private val centralLoginHelper: CentralLoginHelper,
    private val appState: BooleanStateHolder
) : BaseController() {

    override fun onInit() {
        bus.register(this)
        soundPlayer.initPool()
    }

    override fun cancelScope() {
        bus.unregister(this)
        soundPlayer.release()
        appState.state.value = false
        super.cancelScope()
    }

    private fun getServiceRouter(): DriverServiceRouter = getRouter() as DriverServiceRouter

    /**
     * Sends Orders.complete for every order stored while offline, then asks for the balance.
     */
    suspend fun checkCompletedOrders() {
        CheckCompletedOrdersContinuation(this).invoke()
    }

    @Subscribe
    fun onBusCheckCompletedOrders(event: BusCheckCompletedOrders) {
        appState.state.value = true
        scope.launch { checkCompletedOrders() }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        if (!event.isConnecting) appState.state.value = false
    }

    /** The driver's order closed (cancelled while assigned, or completed offline): its track goes. */
    @Subscribe
    fun onBusOrderClosed(event: BusOrderClosed) {
        if (event.status == 2 || event.status == 5) rideTracker.saveTrack(event.orderId, false)
    }

    @Subscribe
    fun onBusOrderCompleted(event: BusOrderCompleted) {
        rideTracker.saveTrack(event.orderId, false)
    }

    /** An offered order opens the offer card (tag "TagOffer", which MainInteractor checks). */
    @Subscribe
    fun onBusOrderOffer(event: BusOrderOffer) {
        val offerRouter = OfferRouter(getServiceRouter().component.newBuilder().setDriverId(event.orderId).build())
        offerRouter.tag = "TagOffer"
        offerRouter.controller.withRouter(offerRouter)
        offerRouter.controller.onInit()
        Navigation.pushRouter(offerRouter, true)
    }

    @Subscribe
    fun onBusPushNotification(event: BusPushNotification) {
        // Each push gets its own id, so a later one does not replace an unread earlier one.
        getServiceRouter().showTextNotification(System.currentTimeMillis().toInt(), event.text ?: "")
    }

    /** A "new article" push asks the server for the fleet news. */
    @Subscribe
    fun onBusUpdateNews(event: BusUpdateNews) {
        WSCarFleetNews.request(10)
    }

    /**
     * Articles not stored yet are kept as unread (Home counts them, the news list shows them);
     * the unread ones open in the read-news dialog, which marks each read.
     */
    @Subscribe
    fun onBusWSCarFleetNews(event: BusWSCarFleetNews) {
        val articles = event.result ?: return
        scope.launch {
            val unread = withContext(Dispatchers.IO) {
                val stored = gpsDatabase.news.orEmpty().map { it.articleId }
                articles.filter { it.id !in stored }.forEach {
                    gpsDatabase.insertNews(NewsArticle(it.id, it.title, it.content, it.date, false))
                }
                gpsDatabase.news.orEmpty().filter { !it.isRead }
            }
            if (unread.isNotEmpty()) {
                getServiceRouter().showReadNews(unread.map { NewsItem(it.articleId, 2, it.date, it.content, it.title) })
            }
        }
    }

    @Subscribe
    fun onBusSuggestDischarging(event: BusSuggestDischarging) {
        val router = getServiceRouter()
        val context = Navigation.getAppContext()
        val builder = SearchFilter(
            null,
            context.getString(R.string.dialog_suggest_discharging_message),
            context.getString(R.string.dialog_suggest_discharging_positive_button),
            context.getString(R.string.dialog_suggest_discharging_negative_button),
            OrderDischargeCallback(router, event.orderId)
        )
        val dialogRouter = DialogFactory.createRouter(DialogArgsBuilder.build(router.component, "builder", builder), "DialogSuggestDischarging")
        (dialogRouter.controller as DefaultDialogInteractor).withRouter(dialogRouter)
        Navigation.pushRouter(dialogRouter, true)
    }
}
