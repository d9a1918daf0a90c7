/*
 * Declares a component typed on TransactionsInteractorImpl, with a Builder that creates it.
 */
package app.transactions3

import app.mvp.ComponentProvider

interface TransactionsComponent : ComponentProvider<TransactionsInteractorImpl> {
    interface Builder {
        fun build(): TransactionsComponent
    }
}
