package app.quanetro

import app.address.ValidateAddressBuilderProvider
import app.chat.ChatComponentProvider
import app.mvp.ComponentProvider
import app.orderwork.SessionBuilderProvider
import app.trip.TripComponentFactory
import calls.CallsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import taximetermenudi.DiBuilderProvider

/**
 * Exposes the builders for every screen opened from the quanetro; each component is built for one
 * order id.
 */
interface QuanetroComponent : ComponentProvider<QuanetroInteractor>, DefaultDialogBuilderProvider, SessionBuilderProvider, TripComponentFactory, CallsBuilderProvider, DiBuilderProvider, ValidateAddressBuilderProvider, ChatComponentProvider {
    interface Builder {
        fun withOrderId(arg: Long): Builder
        fun orderId(orderId: Long): Builder = withOrderId(orderId)
        fun build(): QuanetroComponent
    }
}
