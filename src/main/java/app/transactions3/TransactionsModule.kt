/*
 * Declares an empty TransactionsModule class, which is passed to the factory.
 */
package app.transactions3

class TransactionsModule {
}
