package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.Constants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxi.dispatch.ServerState
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart

/**
 * The start command (README): runs the program under Robolectric from the launcher against the
 * stand-in dispatch server on this machine, as the seed driver whose login is stored, follows the
 * activities it opens and prints the texts each screen shows. Not a test: surefire leaves it out
 * unless -Dtest=ProgramStart names it.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStart {

    @Test
    fun run() {
        val server = DispatchServer.start()
        server.installTrust()
        Constants.centralServers = arrayOf(server.baseUrl())
        val app = RuntimeEnvironment.getApplication() as App
        if (System.getProperty("start.fresh") == null) {
            app.component.getSessionStore().apply {
                setIdentity(ServerState.IDENTITY)
                setSecret(ServerState.SECRET)
                setOther("worker")
                setDriverPin(ServerState.PIN)
            }
        }
        var activity: Activity = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                print(activity)
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            Thread.sleep(200)
        }
        print(activity)
        server.close()
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
