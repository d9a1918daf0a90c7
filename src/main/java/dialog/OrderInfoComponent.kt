package dialog

import app.cars.CarsBuilderProvider
import app.mvp.ComponentProvider
import app.orderroute.OrderRouteBuilderProvider

/**
 * Supplies the interactor plus builders for the order route and car-selection screens.
 */
interface OrderInfoComponent : ComponentProvider<OrderInfoInteractor>,
    OrderRouteBuilderProvider, CarsBuilderProvider {
    interface Builder {
        fun orderId(orderId: Long): Builder
        fun setOrderId(orderId: Long): Builder = orderId(orderId)
        fun build(): OrderInfoComponent
    }
}
