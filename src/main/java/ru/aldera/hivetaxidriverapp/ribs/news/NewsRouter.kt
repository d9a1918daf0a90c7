/*
 * Builds the news screen by inflating the push-and-news layout into the container and giving it,
 * with the view model cast to the news contract, to a NewsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseViewGroup
import app.ui.binding.PushAndNewsBinding
import app.news2.NewsComponent
import app.news2.NewsInteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NewsRouter(component: NewsComponent) : BaseViewRouter(component) {

    override fun createView(container: ViewGroup): BaseViewGroup {
        return NewsView(
                PushAndNewsBinding.inflate(
                        LayoutInflater.from(container.context),
                        container
                ),
                viewModel as NewsInteractorContract,
                container.context
        )
    }

    /**
     * Removes this router from the shared Navigation and reports the back press as handled.
     */
    override fun canGoBack(): Boolean {
        Navigation.instance.popRouter(this, true)
        return true
    }
}
