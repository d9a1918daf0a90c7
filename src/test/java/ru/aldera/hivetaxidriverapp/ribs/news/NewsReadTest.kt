package ru.aldera.hivetaxidriverapp.ribs.news

import testing.tap
import testing.await
import testing.signIn
import testing.HostActivity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.formatting.UiUtils
import app.news2.NewsComponentImpl
import com.google.firebase.messaging.RemoteMessage
import com.hivetaxi.driver.ostkovrov.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxi.dispatch.DispatchServer
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.system.MyFirebaseMessagingService
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

/**
 * The fleet publishes an article and pushes "new-article": the driver service fetches the news,
 * the read-news dialog shows the unread ones and reading marks them read; the news list (opened
 * as Home does) shows them as read.
 */
@RunWith(RobolectricTestRunner::class)
class NewsReadTest {

    private val server = DispatchServer.start()
    private val app = (RuntimeEnvironment.getApplication() as App).component

    @After
    fun tearDown() {
        Navigation.destroyAll()
        app.apiProvider.webSocket.disconnect()
        server.close()
    }

    @Test
    fun newsFromTheServerAppearAndAreMarkedRead() {
        signIn(app, server)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        Robolectric.buildService(DriverService::class.java).create()
        server.state().addArticle("Road works", "Lenina St. is closed until Friday.")
        val push = Bundle().apply { putString("kind", "new-article"); putString("articleId", "2") }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(push))

        val dialog = activity.container
        await("read-news") { dialog.findViewById<View>(R.id.btn_read_news) != null }
        val titles = (1..2).map {
            val title = dialog.findViewById<TextView>(R.id.tv_read_news_title).text.toString()
            tap(dialog.findViewById<View>(R.id.btn_read_news))
            shadowOf(Looper.getMainLooper()).idle()
            title
        }
        assertEquals(setOf("Welcome", "Road works"), titles.toSet())
        await("marked read") { dialog.findViewById<View>(R.id.btn_read_news) == null && app.getGpsDatabase().news!!.all { it.isRead } }

        val router = NewsRouter(NewsComponentImpl.Builder(app).build())
        val interactor = router.interactor
        interactor.attachRouter(router)
        interactor.onInit()
        Navigation.instance.push(router, false)
        val list = activity.container.findViewById<RecyclerView>(R.id.rv_news)
        await("news list") { list.childCount == 2 }
        val read = UiUtils.resolveThemeColor(activity, R.attr.color_background_toolbar)
        val shown = (0 until 2).map { list.getChildAt(it) as CardView }
        assertEquals(titles.toSet(), shown.map { it.findViewById<TextView>(R.id.tv_item_news_title).text.toString() }.toSet())
        assertEquals(listOf(read, read), shown.map { it.cardBackgroundColor.defaultColor })
    }
}
