package app.orderwork

import app.mvp.ComponentProvider
import app.chat.ChatComponentProvider
import calls.CallsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import context.ContextBuilderProvider

/**
 * Provides the OrderWorkInteractor, plus child builders for calls, context, default dialogs and
 * chat.
 */
interface SessionBuilder :
    ComponentProvider<OrderWorkInteractor>,
    CallsBuilderProvider,
    ContextBuilderProvider,
    DefaultDialogBuilderProvider,
    ChatComponentProvider {
    interface Builder {
        fun setDriverId(driverId: Long): Builder

        fun build(): SessionBuilder
    }
}
