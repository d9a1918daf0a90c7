package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.View
import ru.tinkoff.acquiring.sdk.Card

/**
 * One rendered card row: the card and its selection mark.
 */
internal class CardItem(val card: Card, val selected: View)
