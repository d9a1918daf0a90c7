/*
 * A component for one trip that supplies an OrderFinishInteractor and edit-dialog builders; its
 * builder is configured with a Long id.
 */
package app.trip

import app.editdialog.EditDialogBuilderProvider
import app.mvp.ComponentProvider

/**
 * Компонент для формирования цепочки зависимостей в едином виде
 */
interface TripComponent : ComponentProvider<OrderFinishInteractor>, EditDialogBuilderProvider {
    interface TripComponentBuilder {
        fun withId(id: Long): TripComponentBuilder
        /**
         * Both aliases delegate to withId, so an order id and the builder's id are the same value.
         */
        fun withOrderId(orderId: Long): TripComponentBuilder = withId(orderId)
        fun orderId(orderId: Long): TripComponentBuilder = withId(orderId)
        fun build(): TripComponent
    }
}
