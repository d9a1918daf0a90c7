/*
 * Renders a news item supplied by the ReadNewsContract view model and forwards clicks back to it.
 * onCreate subscribes render to the current item, so each emitted item rebuilds the screen. render
 * fills the header, shows a position counter and close button only when there is more than one
 * item, and builds one child view per content block.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ReadNewsBinding
import com.bumptech.glide.Glide
import com.hivetaxi.driver.ostkovrov.R
import app.formatting.UiUtils.getColorFromAttr
import news.NewsItem
import app.readnews.ReadNewsContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class ReadNewsView(binding: ReadNewsBinding,
                   viewModelRead: ReadNewsContract,
                   context: Context
) : BaseFrameLayout<ReadNewsBinding, ReadNewsContract>(binding, viewModelRead, context), View.OnClickListener {
    override fun onCreate() {
        super.onCreate()
        // Every new current item re-runs render against this view, replacing what the previous
        // item showed.
        observe(viewModel.getCurrentItem()) { item: NewsItem -> render(this, item) }
        binding!!.confirmButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        // Only the read and close ids trigger actions; clicks from any other view are ignored.
        when (view.id) {
            R.id.btn_read_news -> viewModel.onReadClick()
            R.id.fl_read_news_close -> viewModel.onClose()
        }
    }

    companion object {
        fun render(view: ReadNewsView?, item: NewsItem) {
            // Casting a null view here throws, so render must only be called with a live view.
            val safeView = view as ReadNewsView
            val binding = safeView.binding

            // Type 1 selects the push label; any other value, including unknown ones, falls back
            // to the news label.
            val typeTextId: Int = if (item.type == 1) R.string.read_news_type_push else R.string.read_news_type_news
            binding!!.typeView.text = safeView.resources.getString(typeTextId)

            // With 3 items at position 2, the counter is filled from read_news_count with 2 and 3,
            // and the close container gets this view as its listener, which onClick maps to
            // onClose.
            if (safeView.viewModel.getItemsCount() > 1) {
                binding.countView.visibility = View.VISIBLE
                binding.countView.text = safeView.resources.getString(R.string.read_news_count, safeView.viewModel.getCurrentPosition(), safeView.viewModel.getItemsCount())
                binding.closeContainer.visibility = View.VISIBLE
                binding.closeContainer.setOnClickListener(view)
            } else {
                binding.countView.visibility = View.GONE
                binding.closeContainer.visibility = View.GONE
            }

            binding.timeView.text = item.time
            binding.titleView.text = item.title

            // Clearing first keeps blocks from an earlier item from piling up when render runs
            // again.
            binding.contentLayout.removeAllViews()
            // A null content list adds nothing, leaving the body empty.
            item.content?.forEach { block ->
                when (block) {
                    is NewsItem.ContentBlock.TextBlock -> {
                        val textView = TextView(safeView.context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            text = block.value
                            // Web URLs in the block text become tappable links, opened through
                            // LinkMovementMethod.
                            autoLinkMask = Linkify.WEB_URLS
                            linksClickable = true
                            includeFontPadding = false
                            typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                            movementMethod = LinkMovementMethod.getInstance()
                            setTextIsSelectable(true)
                            // The scalable 16sdp dimension is already in pixels, so it is applied
                            // with the pixel unit.
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                            setLinkTextColor(ContextCompat.getColor(context, R.color.text_link))
                            setTextColor(getColorFromAttr(context, R.attr.color_text_primary))
                        }
                        binding.contentLayout.addView(textView)
                    }
                    is NewsItem.ContentBlock.ImageBlock -> {
                        val imageView = ImageView(safeView.context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER
                            }
                        }
                        // Glide loads the image at half of its target size and sets it into the
                        // centered, wrap-content view.
                        Glide.with(safeView.context).load(block.value).sizeMultiplier(.5f).into(imageView)
                        binding.contentLayout.addView(imageView)
                    }
                }
            }
        }
    }
}
