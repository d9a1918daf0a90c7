/*
 * Builds the news-reading screen from a ReadNewsComponent, casting the view model to
 * ReadNewsContract for the view. Back presses pop this router from the shared Navigation and
 * always return true.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ReadNewsBinding
import app.readnews.ReadNewsComponent
import app.readnews.ReadNewsContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ReadNewsRouter(component: ReadNewsComponent) : BaseViewRouter(component) {
    override fun createView(container: ViewGroup): ReadNewsView {
        val binding = ReadNewsBinding.inflate(LayoutInflater.from(container.context), container)
        return ReadNewsView(binding, viewModel as ReadNewsContract, container.context)
    }
    override fun canGoBack(): Boolean {
        Navigation.instance.popRouter(this@ReadNewsRouter, true)
        return true
    }
}
