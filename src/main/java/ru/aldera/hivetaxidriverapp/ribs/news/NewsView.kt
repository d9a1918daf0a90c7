/*
 * Shows the news list. On creation it titles the toolbar, wires the left button to openNewsRouter,
 * and attaches a NewsAdapter to the RecyclerView with equal divider insets on every side. The
 * adapter gets viewModel.newsList once, at construction. After that, each emission of newsFlow
 * only triggers a full rebind of that list.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.BaseViewGroup
import app.ui.binding.PushAndNewsBinding
import com.hivetaxi.driver.ostkovrov.R
import decoration.ItemDividerDecoration
import news.NewsAdapter
import app.news2.NewsInteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class NewsView(
        binding: PushAndNewsBinding,
        newsViewModel: NewsInteractorContract,
        context: Context
) : BaseFrameLayout<PushAndNewsBinding, NewsInteractorContract>(binding, newsViewModel, context) {

    /**
     * Stable ids must be set before the adapter is attached to a RecyclerView, so this is done at
     * construction.
     */
    private val adapter = NewsAdapter(viewModel.newsList).apply {
        setHasStableIds(true)
    }

    override fun onCreate() {
        super.onCreate()

        binding.newsToolbar.apply {
            setTitleRes(R.string.news_title)
            setLeftButtonListener { viewModel.openNewsRouter() }
        }

        binding.newsList.apply {
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@NewsView.adapter
            setHasFixedSize(true)

            addItemDecoration(
                    ItemDividerDecoration(
                            com.intuit.sdp.R.dimen._13sdp,
                            com.intuit.sdp.R.dimen._13sdp,
                            com.intuit.sdp.R.dimen._13sdp,
                            com.intuit.sdp.R.dimen._13sdp,
                            context, true, true
                    )
            )
        }
        // Redraw the list whenever the news flow emits
        observe(viewModel.newsFlow) {
            // The emitted value is ignored, so every item is rebound with no per-item diff.
            adapter.notifyDataSetChanged()
        }
    }
}
