package app.offer.ext

import app.address.AddressBuilderProvider
import app.chat.ChatComponentProvider
import app.mvp.ComponentProvider
import app.orderwork.SessionBuilderProvider
import app.trip.TripComponentFactory
import calls.CallsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import di.AppBuilderProvider
import briberen.BribeRenBuilderProvider
import hive.HiveBuilderProvider
import orderdetails.OrderDetailsBuilderProvider
import quanetro.QuanetroBuilderProvider

/**
 * Unlike OfferComponent, this exposes QuanetroHiveInteractor and builders for sessions, trips,
 * calls, chat, addresses, order details and the quanetro.
 */
interface ExtendedOfferComponent : ComponentProvider<QuanetroHiveInteractor>,
    DefaultDialogBuilderProvider, SessionBuilderProvider, TripComponentFactory,
    CallsBuilderProvider, AppBuilderProvider, OrderDetailsBuilderProvider,
    BribeRenBuilderProvider,
    AddressBuilderProvider, HiveBuilderProvider,
    QuanetroBuilderProvider, ChatComponentProvider
{

    interface Builder {

        fun setDriverId(driverId: Long): Builder
        fun orderId(orderId: Long): Builder = setDriverId(orderId)

        fun build(): ExtendedOfferComponent
    }
}
