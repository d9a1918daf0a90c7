package app.readnews

import app.common.MonthNames
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.mvp.BaseController
import app.mvp.router
import news.NewsItem
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import app.storage.GpsDatabase

/**
 * Interactor for the read-news screen.
 */
class ReadNewsInteractor(
    private val items: List<NewsItem>,
    private val dbHelper: GpsDatabase,
    private val monthNames: MonthNames
) : BaseController(), ReadNewsContract {

    private var currentIndex = 0
    private val itemsCount = items.size
    /**
     * This runs during construction, so an empty items list throws here.
     */
    private val currentItemFlow = MutableStateFlow(formatItem(items[currentIndex]))

    override fun getItemsCount() = itemsCount

    override fun onReadClick() {
        val newsItem = currentItemFlow.value
        // Only status index 1 is stored as read. The write starts at once (undispatched): on the
        // last item the click closes the screen below, which cancels the scope.
        if (newsItem.status.toIndex() == 1) {
            scope.launch(start = CoroutineStart.UNDISPATCHED) { dbHelper.markNewsRead(newsItem.newsId) }
        }
        // A click moves to the next item until the last one. On the last or only item, the click
        // closes the screen instead.
        if (itemsCount > 1 && currentIndex < itemsCount - 1) {
            currentIndex++
            currentItemFlow.value = formatItem(items[currentIndex])
        } else {
            (router as ReadNewsRouter).canGoBack()
        }
    }

    override fun onClose() {
        (router as ReadNewsRouter).canGoBack()
    }

    override fun getCurrentItem(): Flow<NewsItem> = currentItemFlow

    override fun getCurrentPosition() = currentIndex + 1

    private fun formatItem(item: NewsItem): NewsItem {
        // The parse throws if item.time is not an ISO-8601 string.
        val dateTime = DateTime.parse(item.time)
        // Day of month without a leading zero
        val day = dateTime.toString("dd").removePrefix("0")
        val month = monthNames.getMonthOfName(dateTime.monthOfYear).lowercase()
        val time = DateTimeFormat.forPattern("yyyy - HH:mm").print(dateTime)
        // Parts starting with "http" are image links, the rest is plain text
        val text = item.text.split("<img>").map { ot ->
            if (ot.startsWith("http")) {
                NewsItem.ContentBlock.ImageBlock(ot)
            } else {
                // Empty segments become empty text blocks, and so does an empty text.
                NewsItem.ContentBlock.TextBlock(ot)
            }
        }
        // The result is the day without a leading zero, the lowercase month name, then "yyyy -
        // HH:mm".
        return item.copyWith(
            time = "$day $month $time",
            text = text
        )
    }
}
