/*
 * The screen shows one item at a time, with its position and the total count.
 */
package app.readnews

import kotlinx.coroutines.flow.Flow
import app.mvp.InteractorContract
import news.NewsItem

/**
 * Contract for the read-news screen.
 */
interface ReadNewsContract : InteractorContract {
    fun getCurrentItem(): Flow<NewsItem>
    /**
     * The position starts at one, not zero.
     */
    fun getCurrentPosition(): Int
    fun getItemsCount(): Int
    fun onReadClick()
    fun onClose()
}
