/*
 * Value type for one news item, compared by all five fields.
 */
package app.news

data class NewsArticle(
    val articleId: Long,
    val title: String,
    val content: String,
    val date: String,
    val isRead: Boolean
)
