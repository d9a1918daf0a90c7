package app.driver.settings

/**
 * Both properties can be set only from inside this class.
 */
class Timestamped {
    var timestamp: Long = 0
        private set
    var text: String = ""
        private set
}
