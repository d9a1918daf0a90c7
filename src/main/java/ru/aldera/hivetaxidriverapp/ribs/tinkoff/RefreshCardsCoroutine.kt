/*
 * Starts LoadCardListCoroutine on the IO dispatcher in the view's lifecycleScope and does not wait
 * for it.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Запускает загрузку списка карт
 */
internal fun TinkoffView.refreshCards() {
    lifecycleScope.launch(Dispatchers.IO) { LoadCardListCoroutine() }
}
