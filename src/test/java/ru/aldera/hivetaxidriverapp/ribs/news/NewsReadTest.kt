/*
 * Delivers a new-article push by calling the messaging service's handler directly, with the driver
 * service already created, and then reads every unread article from the dialog over Home. It then
 * checks the stored news flags and the colours of the news list's cards. The dialog opens before
 * the drawer, so the drawer's list is checked only after both articles are read.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.formatting.UiUtils
import com.google.firebase.messaging.RemoteMessage
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.system.MyFirebaseMessagingService
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import shadows.ShadowRetrofitPlatform
import testing.await
import testing.openHome
import testing.reach
import testing.tap
import testing.waitFor

/**
 * The fleet publishes an article and pushes "new-article": the driver service fetches the news,
 * the read-news dialog over Home shows the unread ones and reading marks them read; the news
 * list, from Home's drawer, shows them as read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [ShadowRetrofitPlatform::class])
class NewsReadTest {

    private val server = DispatchServer.start()
    /**
     * Gives the test the app's component, so it can reach the news database in the assertions.
     */
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        App.stopDriving()
        server.close()
    }

    @Test
    fun newsFromTheServerAppearAndAreMarkedRead() {
        val main = openHome(server)
        // The driver service has to exist before the push is handled, because it is the one that
        // fetches the news.
        Robolectric.buildService(DriverService::class.java).create()
        server.state().addArticle("Road works", "Lenina St. is closed until Friday.")
        // The push's data goes in as a Bundle, which RemoteMessage wraps the same way a delivered
        // message would be wrapped.
        val push = Bundle().apply { putString("kind", "new-article"); putString("articleId", "2") }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(push))

        // Two rounds, one for each unread article: each round reads the title the dialog shows and
        // then taps read. The order of the titles is not fixed, so they are compared as a set.
        val titles = (1..2).map {
            val title = reach { main.findViewById<TextView>(R.id.tv_read_news_title) }.text.toString()
            tap(reach { main.findViewById<View>(R.id.btn_read_news) })
            title
        }
        assertEquals(setOf("Welcome", "Road works"), titles.toSet())
        // Passes only once the dialog is gone and every stored article is flagged read.
        await("marked read") { main.findViewById<View>(R.id.btn_read_news) == null && app.getGpsDatabase().news!!.all { it.isRead } }

        tap(reach { main.findViewById<View>(R.id.toolbar_button_left) })
        tap(reach { main.findViewById<View>(R.id.tv_home_drawer_notifications) })
        // Waits until both rows are laid out, so the two getChildAt calls below find cards.
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rv_news)?.takeIf { it.childCount == 2 } }
        // A read card's background is the theme's toolbar colour. Both cards must have it, because
        // the dialog read both articles.
        val read = UiUtils.resolveThemeColor(main, R.attr.color_background_toolbar)
        val shown = (0 until 2).map { list.getChildAt(it) as CardView }
        assertEquals(titles.toSet(), shown.map { it.findViewById<TextView>(R.id.tv_item_news_title).text.toString() }.toSet())
        assertEquals(listOf(read, read), shown.map { it.cardBackgroundColor.defaultColor })
    }
}
