/*
 * Component that exposes DorneViaInteractor; its Builder takes an order id before build().
 */
package dornevia

import app.mvp.ComponentProvider

interface DorneViaBuilder :
    ComponentProvider<DorneViaInteractor> {

    interface Builder {
        fun setOrderId(orderId: Long): Builder

        fun build(): DorneViaBuilder
    }
}
