package ru.aldera.hivetaxidriverapp.data.network.socket

import com.squareup.otto.Subscribe
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import testing.await
import testing.signIn

/**
 * After Session.auth the app applies its order views: the dispatch server's open orders fill the
 * order store, and an order the server adds later arrives as an event. REST calls go to the host
 * that discovery found.
 */
@RunWith(RobolectricTestRunner::class)
class OrderViewsTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    /** The ids of the server's open orders, preorders or not. */
    private fun openOrders(preorder: Boolean) = synchronized(server.state()) {
        server.state().orders.values.filter { it.status == 1 && it.driverId == null && it.preorder == preorder }.map { it.id }.toSet()
    }

    @Test
    fun orderListsFollowTheServer() {
        val added = CopyOnWriteArrayList<BusOrderAdded>()
        app.bus.register(object {
            @Subscribe fun on(e: BusOrderAdded) { added.add(e) }
        })
        signIn(app, server)

        val store = app.driverState.chatStore
        await("order lists") { store.getList(0).size == 2 && store.getList(1).size == 1 }
        assertEquals(openOrders(false), store.getList(0).map { it.sessionId }.toSet())
        assertEquals(openOrders(true), store.getList(1).map { it.sessionId }.toSet())

        // The dispatcher takes a new order: it comes in as Order.view.updated.
        val state = server.state()
        val order = state.addOrder(state.addressBook[1], state.addressBook[3], BigDecimal("310"), 15, "Gate 4")
        server.publish()
        await("added order") { added.any { it.order.sessionId == order.id } }
        val arrived = store.findOrderInList(order.id, 0)
        assertEquals("Gate 4", arrived.comment)
        assertEquals(0, BigDecimal("310").compareTo(arrived.totalPrice))
        assertEquals(3, store.getList(0).size)
    }

    @Test
    fun registrationDictionaryComesFromTheServer() {
        signIn(app, server)

        // As the registration start screen asks for the fleets a driver can join.
        val fleets = app.apiProvider.hiveApi.initDriverAppRestApi().execute().body()!!.result

        assertEquals(listOf(server.state().organization.name), fleets.map { it.name })
        assertEquals(server.state().organization.id, fleets.single().fleetId)
    }
}
