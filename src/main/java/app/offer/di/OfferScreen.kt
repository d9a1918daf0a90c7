package app.offer.di

import app.mvp.InteractorContract
import app.order2.OrderModel
import app.order2.RouteModel
import app.order2.TimedPriority
import geo.GeoPoint2
import kotlinx.coroutines.flow.Flow

interface OfferScreen : InteractorContract {

    val offerDetails: TimedPriority?

    fun acceptOffer()

    fun declineOffer()

    fun observeMessages(): Flow<Any?>

    fun unsubscribe()

    fun observeOfferStates(): Flow<RouteModel?>

    fun refreshOffer()

    /**
     * offerTitle (the tiles URL), offerLocation and the offer events' order may be null, so the
     * screen must render without them.
     */
    val offerTitle: String?

    val offerLocation: GeoPoint2?

    val mapName: String

    fun observeOfferEvents(): Flow<OrderModel?>

    fun hideOfferPanel()

    fun observeLoading(): Flow<Boolean>

    fun isOfferActive(): Boolean

    fun isOfferAccepted(): Boolean
}
