package app.stands

/**
 * Holds no state. It is only passed to the stands interactor factory.
 */
class TariffSettings
