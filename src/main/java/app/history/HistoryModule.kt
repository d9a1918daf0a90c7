/*
 * An empty module that HistoryInteractorFactory only null-checks.
 */
package app.history

class HistoryModule
