package app.returntrip

/**
 * Holds no state. It is only passed to the return-trip presenter factory.
 */
class TariffSettings
