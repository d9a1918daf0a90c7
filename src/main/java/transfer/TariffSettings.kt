package transfer

/**
 * Holds no state. It is only passed to the transfer interactor factory.
 */
class TariffSettings
