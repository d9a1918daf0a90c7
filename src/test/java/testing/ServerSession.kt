package testing

import android.os.Looper
import com.squareup.otto.Subscribe
import component.AppComponent
import config.Constants
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin

/** Runs the main looper until [test] holds, at most 10 s. */
fun await(what: String, test: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!test()) {
        if (System.currentTimeMillis() > end) throw AssertionError("no $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Signs the seed driver in against the stand-in server the way the launcher does after login:
 * stored identity and PIN, host discovery, socket, Session.auth accepted.
 */
fun signIn(app: AppComponent, server: DispatchServer) {
    server.installTrust()
    Constants.centralServers = arrayOf(server.baseUrl())
    app.identityStore.setIdentity(ServerState.IDENTITY)
    app.identityStore.setSecret(ServerState.SECRET)
    app.identityStore.setOther("worker")
    app.identityStore.setDriverPin(ServerState.PIN)
    val events = object {
        @Volatile var authorized = false
        @Subscribe fun on(e: BusFValidatePin) { if (e.error == null) authorized = true }
    }
    app.bus.register(events)
    app.apiProvider.centralLoginHelper.requestLocalServerList(object : CentralLoginHelper.Listener {
        override fun onGotServerList(serverList: List<String>) = app.apiProvider.webSocket.connect()
        override fun onError() {}
    })
    await("session") { events.authorized }
}
