package app.text

/**
 * Small string helpers.
 */
object StringUtils {

    /** [value], or [default] when it is null or empty. */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
