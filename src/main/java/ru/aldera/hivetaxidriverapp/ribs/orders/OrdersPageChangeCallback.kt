package ru.aldera.hivetaxidriverapp.ribs.orders

import androidx.viewpager2.widget.ViewPager2

/**
 * Restyles the tabs when the pager settles on a page by swipe; the pager has already moved, so
 * the silent variants are used.
 */
internal class OrdersPageChangeCallback(private val view: OrdersView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> view.showFirstTabSilently()
            1 -> view.showSecondTabSilently()
            2 -> view.showThirdTabSilently()
        }
    }
}
