package app.driver.settings

/**
 * Keeps a text with its timestamp; both are readable but not publicly settable.
 */
class Timestamped(timestamp: Long, text: String) {
    var timestamp: Long = timestamp
        private set
    var text: String = text
        private set
}
