package app.offer.di

import app.mvp.InteractorContract
import app.order2.OrderModel
import app.order2.RouteModel
import app.order2.TimedPriority
import geo.GeoPoint2
import kotlinx.coroutines.flow.Flow

interface OfferScreen : InteractorContract {

    fun priorityFlow(): Flow<TimedPriority>

    fun onAcceptClick()

    fun onDeclineClick()

    fun eventFlow(): Flow<Any>

    fun onCloseClick()

    fun routeFlow(): Flow<RouteModel>

    fun onDetailsClick()

    /**
     * comment, location and order may be null, so the screen must render without them.
     */
    fun comment(): String?

    fun location(): GeoPoint2?

    fun title(): String

    fun order(): OrderModel?

    fun onShown()

    fun loadingFlow(): Flow<Boolean>

    fun isAcceptEnabled(): Boolean

    fun isDeclineEnabled(): Boolean
}
