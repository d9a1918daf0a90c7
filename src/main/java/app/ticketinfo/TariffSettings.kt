package app.ticketinfo

/**
 * The screen's Dagger module marker: no state, the factory only checks it is non-null.
 */
class TariffSettings
