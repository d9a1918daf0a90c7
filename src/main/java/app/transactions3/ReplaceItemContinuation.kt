package app.transactions3

import app.transactions.TransactionModel

/**
 * Заменяет элемент на позиции [position], только если там всё ещё та же транзакция (по id),
 * и сообщает о замене этой позиции.
 */
internal suspend fun TransactionsInteractor.replaceItem(position: Int, newItem: TransactionModel) {
    // A position outside the list gives null, so nothing is replaced or emitted.
    val oldItem = try {
        (getItems() as ArrayList<TransactionModel>)[position]
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
        null
    }
    if (oldItem != null && oldItem.id == newItem.id) {
        (getItems() as ArrayList<TransactionModel>)[position] = newItem
        // Emitted only after the list already holds newItem.
        replacedPositions.emit(position)
    }
}
