/*
 * Shows a fixed list of Itinerary entries in a RecyclerView, with one item_news row per entry.
 * Each holder keeps one view binding and, on bind, sets the date and optional note title. It then
 * rebuilds the content area from the segments: flight segments become selectable TextViews with
 * clickable web links, and train segments become ImageViews that Glide fills from the segment
 * title. The card background is picked from the entry's enabled flag.
 */
package news

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.formatting.UiUtils
import app.itinerary.Itinerary
import app.ui.binding.NewsItemBinding
import com.bumptech.glide.Glide
import com.hivetaxi.driver.ostkovrov.R

@StabilityInferred(parameters = 0)
class NewsAdapter(itemsList: List<Itinerary>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item count and ids are read straight from this list, so any change to it must be reported to
     * the adapter.
     */
    private val newsList: List<Itinerary> = itemsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        return NewsViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder builds only NewsViewHolder, as there is a single
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsViewHolder).bind(newsList[position])
    }

    override fun getItemCount(): Int = newsList.size

    /**
     * The trip id serves as the item id, which RecyclerView uses only when stable ids are turned
     * on.
     */
    override fun getItemId(position: Int): Long {
        return newsList[position].tripId
    }

    class NewsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once per holder and reused for every entry the holder is later
         * bound to.
         */
        private val binding: NewsItemBinding = NewsItemBinding.bind(view)

        fun bind(news: Itinerary) {
            val context = itemView.context

            binding.run {
                dateView.text = news.date

                // Recycled holders may have hidden the title before, so VISIBLE is set again. GONE
                // removes the title from the layout entirely.
                if (news.note != null) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = news.note
                } else {
                    titleView.visibility = View.GONE
                }

                // A recycled holder still holds the previous entry's segment views. Without this
                // call, the new segments would be added after them.
                contentLayout.removeAllViews()

                news.segments.forEach { segment ->
                    val view = when (segment) {
                        is Itinerary.Segment.FlightSegment -> {
                            // The Linkify WEB_URLS mask together with LinkMovementMethod turns web
                            // addresses in the title into tappable links.
                            TextView(itemView.context).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                text = segment.title
                                autoLinkMask = Linkify.WEB_URLS
                                linksClickable = true
                                includeFontPadding = false
                                typeface = ResourcesCompat.getFont(this.context, R.font.roboto_regular)
                                movementMethod = LinkMovementMethod.getInstance()
                                setTextIsSelectable(true)
                                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it
                                // from being scaled a second time.
                                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                                setLinkTextColor(
                                    ContextCompat.getColor(context, R.color.text_link)
                                )
                                setTextColor(
                                    UiUtils.resolveThemeColor(context, R.attr.color_text_primary)
                                )
                            }
                        }
                        is Itinerary.Segment.TrainSegment -> {
                            ImageView(context).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    gravity = Gravity.CENTER
                                }

                                // The segment title is used as the image source. sizeMultiplier
                                // 0.5f makes Glide load the image at half the size it would
                                // otherwise pick for this view.
                                Glide.with(context)
                                    .load(segment.title)
                                    .sizeMultiplier(0.5f)
                                    .into(this)
                            }
                        }
                    }
                    // Segment views are appended in list order, so they appear in the same order
                    // as the segments.
                    contentLayout.addView(view)
                }

                // The color is set on every bind so that a recycled card never keeps the previous
                // entry's background. Enabled entries use the toolbar color and disabled ones use
                // the new-order color.
                cardRoot.setCardBackgroundColor(if (news.isEnabled) {
                    UiUtils.resolveThemeColor(context, R.attr.color_background_toolbar)
                } else {
                    UiUtils.resolveThemeColor(context, R.attr.color_new_order)
                })
            }
        }
    }
}
