/*
 * Describes the extended offer dependency graph and the builder that takes an id before creating
 * it.
 */
package app.offer.ext

import app.address.ValidateAddressBuilderProvider
import app.chat.ChatComponentProvider
import app.mvp.ComponentProvider
import app.orderwork.SessionBuilderProvider
import app.trip.TripComponentFactory
import calls.CallsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import di.AppBuilderProvider
import briberen.BribeRenBuilderProvider
import app.orderlatearrival.OrderLateArrivalBuilderProvider
import app.orderdetails.OrderDetailsBuilderProvider
import app.quanetro.BuilderProvider as QuanetroBuilderProvider

/**
 * Unlike OfferComponent, this exposes QuanetroHiveInteractor and builders for sessions, trips,
 * calls, chat, addresses, order details and the quanetro.
 */
interface ExtendedOfferComponent : ComponentProvider<QuanetroHiveInteractor>,
    DefaultDialogBuilderProvider, SessionBuilderProvider, TripComponentFactory,
    CallsBuilderProvider, AppBuilderProvider, OrderDetailsBuilderProvider,
    BribeRenBuilderProvider,
    ValidateAddressBuilderProvider, OrderLateArrivalBuilderProvider,
    QuanetroBuilderProvider, ChatComponentProvider
{

    interface Builder {

        /**
         * Returns the builder so calls can be chained before build().
         */
        fun setDriverId(driverId: Long): Builder
        /**
         * The default implementation forwards the given value straight to setDriverId and returns
         * that builder, so it sets the same value that setDriverId does.
         */
        fun orderId(orderId: Long): Builder = setDriverId(orderId)

        fun build(): ExtendedOfferComponent
    }
}
