package app.mvp

/**
 * Marks the contract a RIB's view reads from its interactor or presenter.
 */
interface InteractorContract
