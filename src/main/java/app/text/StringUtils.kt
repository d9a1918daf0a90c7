package app.text

/**
 * Small string helpers.
 */
object StringUtils {
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
    fun split(text: String, delimiters: Array<String>): List<String> = text.split(*delimiters)

    /** [value], or [default] when it is null or empty. */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value

    /** [value] as one line of a copied report. */
    fun format(value: String): String = value + "\n"
}
