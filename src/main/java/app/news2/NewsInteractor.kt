/*
 * Loads stored news articles, turns them into display items, and tells observers when the list is
 * filled. The screen reads newsList after each signal on newsFlow, because the flow carries only a
 * bare marker object and not the data. onInit runs one coroutine that reads from the database on
 * IO, publishes on Main, and then marks unread items as read. openNewsRouter pops the current
 * router through Navigation.
 */
package app.news2

import app.common.MonthNames
import app.itinerary.Itinerary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mvp.BaseController
import app.mvp.router
import app.news.NewsArticle
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter
import app.storage.GpsDatabase

class NewsInteractor(
    private val dbHelper: GpsDatabase,
    private val monthNames: MonthNames
) : BaseController(), NewsInteractorContract {

    /**
     * Read-only view of the backing list, so callers see later additions without getting a copy.
     */
    override val newsList: List<Itinerary>
        get() = mutableNewsList

    override val newsFlow: Flow<Any>
        get() = mutableNewsFlow

    private val mutableNewsList = ArrayList<Itinerary>()

    // emits when news in list changed
    val mutableNewsFlow = MutableSharedFlow<Any>(
        replay = 1,
        extraBufferCapacity = 1
    )

    override fun openNewsRouter() {
        (router as NewsRouter).apply {
            Navigation.popRouter(this, true)
        }
    }

    private fun NewsArticle.toNewsItem(): Itinerary {
        // The stored date text must be something DateTime.parse accepts, or it throws. For
        // example, 2021-03-05T14:07 becomes "5 <month> 2021 - 14:07", with the month name from
        // MonthNames in lowercase.
        val date = DateTime.parse(date)
        val day = date.toString("dd").removePrefix("0")
        val month = monthNames.getMonthOfName(date.monthOfYear).lowercase()
        val dateString = "$day $month " + DateTimeFormat.forPattern("yyyy - HH:mm").print(date)
        // Splitting on "<img>" gives alternating text and image pieces; a piece starting with
        // "https" is treated as a link segment, and any other piece as text.
        val content: List<Itinerary.Segment> = content.split("<img>").map {
            when {
                it.startsWith("https") -> Itinerary.Segment.TrainSegment(it)
                else -> Itinerary.Segment.FlightSegment(it)
            }
        }
        return Itinerary(articleId, dateString, title, content, isRead)
    }

    override fun onInit() {
        scope.launch {
            // If the database returns null, the coroutine ends without emitting, so observers get
            // no signal.
            val dbArticles = withContext(kotlinx.coroutines.Dispatchers.IO) { dbHelper.news }?.map {
                it.toNewsItem()
            } ?: return@launch
            // The list is changed only on Main, so UI readers never see it being filled partway.
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                mutableNewsList.addAll(dbArticles)
                mutableNewsFlow.emit(Any())
            }

            // Marking happens after the list is published, so items still show their original read
            // state on screen.
            val unreadArticles = dbArticles.filter { !it.isEnabled }
            unreadArticles.forEach {
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    dbHelper.markNewsRead(it.tripId)
                }
            }
        }
    }
}
