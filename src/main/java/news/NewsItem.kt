package news

/**
 * One push or news article shown by the read-news dialog. [text] is the raw body; [content] is
 * that body split into text and image blocks for display.
 */
data class NewsItem(
    val identifier: Long,
    val kind: Int,
    val created: String,
    val text: String,
    val title: String? = null,
    val content: List<ContentBlock>? = null,
) {
    val newsId: Long get() = identifier
    val type: Int get() = kind
    val time: String get() = created

    /** Kind 1 is a push; every other kind is a stored news article. */
    val status: Status get() = if (kind == 1) Status.PUSH else Status.NEWS

    fun copyWith(time: String, text: List<ContentBlock>) = copy(created = time, content = text)

    enum class Status {
        PUSH, NEWS;

        fun toIndex() = ordinal
    }

    sealed class ContentBlock(val value: String) {
        class TextBlock(value: String) : ContentBlock(value)
        class ImageBlock(value: String) : ContentBlock(value)
    }
}
