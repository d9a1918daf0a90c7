/*
 * Removes a linked card, then refreshes the card list. The SDK call gets the worker id and the
 * card's cardId, and refreshCards is started on the main dispatcher.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import app.cards.Card
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tinkoff.acquiring.sdk.AcquiringSdkException

/**
 * Удаляет привязанную карту Тинькофф и обновляет список карт
 */
internal suspend fun TinkoffView.removeCardCoroutine(card: Card) {
    try {
        acquiringSdk!!.l(workerIdOf(this), card.cardId)

        withContext(Dispatchers.Main) {
            refreshCards()
        }

    } catch (throwable: AcquiringSdkException) {
        throwable.printStackTrace()
    } catch (throwable: IllegalStateException) {
        throwable.printStackTrace()
    }
}
