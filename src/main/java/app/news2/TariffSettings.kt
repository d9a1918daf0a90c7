package app.news2

/**
 * Holds no state. It is only passed to the news interactor factory.
 */
class TariffSettings
