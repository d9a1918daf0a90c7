package app.readnews

/**
 * Holds no state. It is only passed to the read-news interactor factory.
 */
class ReadNewsModule
