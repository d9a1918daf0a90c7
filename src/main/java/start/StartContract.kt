package start

import app.driver.settings.SessionStore
import app.formatting.TimeUtils
import app.mvp.BaseController
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ru.aldera.hivetaxidriverapp.ribs.start.StartRouter

/**
 * Start screen interactor: marks the session ready once Session.auth has passed, which
 * StartPollTask waits for, and then hands the driver over to MainActivity.
 */
class StartContract(
    private val bus: HiveBus,
    private val session: SessionStore
) : BaseController() {

    fun bindRouter(router: StartRouter) {
        withRouter(router)
        // Unless driving already runs, the launcher waits for a new Session.auth, not an old one.
        if (!App.started) session.timestamp = -1
        bus.register(this)
    }

    @Subscribe
    fun onBusFValidatePin(event: BusFValidatePin) {
        // Only a successful auth starts the session; an error leaves the timestamp at -1.
        if (event.error == null) session.timestamp = TimeUtils.baseTime
    }

    /** A version refusal opens MainActivity, which shows the update dialog, as the PIN screen does. */
    @Subscribe
    fun onBusForceUpdateApp(event: BusForceUpdateApp) {
        session.timestamp = TimeUtils.baseTime
    }

    fun openMain(activity: ActivityStart) {
        MainActivity.start(activity, null)
        activity.finish()
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }
}
