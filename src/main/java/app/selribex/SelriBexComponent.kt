package app.selribex

/**
 * Exposes the builder that creates the prinono history API for a user.
 */
interface SelriBexComponent {
    val historyBuilder: SelriBexApi.Builder
}
