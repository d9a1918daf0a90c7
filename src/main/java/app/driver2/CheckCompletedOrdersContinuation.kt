/*
 * Resends every order recorded as completed. It reads the "completedOrders" string set from the
 * "QuanetroList" shared preferences and parses each entry with Gson into a CompletedOrder. For
 * each order it marks the id as ignored on the interactor's driver state, then sends an
 * order-complete socket request. After all requests are issued it waits 300 ms and asks for the
 * account balance.
 */
package app.driver2

import com.aldera.lib.tariff.TrackInput
import com.google.gson.Gson
import java.util.Objects
import kotlinx.coroutines.delay
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderComplete
import ru.aldera.hivetaxidriverapp.domain.quanetro.CompletedOrder
import ru.aldera.hivetaxidriverapp.domain.quanetro.QuanetroRegistry

internal class CheckCompletedOrdersContinuation(
    private val interactor: DriverServiceInteractor
) /* DriverServiceInteractor.checkCompletedOrders() continuation */ {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // Throws NullPointerException when the QuanetroRegistry instance is null, before any
        // preferences are read.
        Objects.requireNonNull(QuanetroRegistry.getInstance())
        // Completed orders are stored as JSON strings in shared preferences
        val stringSet = App.instance.component.context()
            .getSharedPreferences("QuanetroList", 0)
            .getStringSet("completedOrders", HashSet<String>())!!
        val completedOrders = ArrayList<CompletedOrder>()
        for (jsonString in stringSet) {
            // A malformed JSON entry makes Gson throw here, so no completion request is sent for
            // any order.
            completedOrders.add(Gson().fromJson(jsonString, CompletedOrder::class.java))
        }

        // With nothing stored, neither the completion requests nor the balance request are sent.
        if (completedOrders.isEmpty()) return

        for (order in completedOrders) {

            interactor.driverState.ignoredOrders.addIgnoredId(order.orderId)

            WSOrderComplete.request(
                WSOrderComplete.Request.ParamsOrderComplete(
                    order.orderId,

                    // The track inputs stay JSON maps: Orders.complete sends them out as stored.
                    Gson().fromJson(order.quanetro, List::class.java) as List<TrackInput>,
                    if (order.quanetroCont != null) {
                        // quanetroCont is optional, and a null value is passed through without
                        // parsing.
                        Gson().fromJson(order.quanetroCont, List::class.java) as List<TrackInput>
                    } else {
                        null
                    },

                    order.duration,
                    order.cost,
                    order.distance,
                    order.tips
                )
            )
        }

        delay(300L)

        WSAccountGetBalance.request()
    }
}
