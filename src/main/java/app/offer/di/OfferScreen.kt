package app.offer.di

import app.mvp.InteractorContract
import app.order2.OrderModel
import app.order2.RouteModel
import app.order2.TimedPriority
import geo.GeoPoint2
import kotlinx.coroutines.flow.d_2

interface OfferScreen : InteractorContract {

    fun priorityFlow(): d_2<TimedPriority>

    fun onAcceptClick()

    fun onDeclineClick()

    fun eventFlow(): d_2<Any>

    fun onCloseClick()

    fun routeFlow(): d_2<RouteModel>

    fun onDetailsClick()

    /**
     * comment, location and order may be null, so the screen must render without them.
     */
    fun comment(): String?

    fun location(): GeoPoint2?

    fun title(): String

    fun order(): OrderModel?

    fun onShown()

    fun loadingFlow(): d_2<Boolean>

    fun isAcceptEnabled(): Boolean

    fun isDeclineEnabled(): Boolean
}
