/*
 * RecyclerView adapter that lists an order's address points using one row layout. setItems
 * replaces the whole list and refreshes every row. Each bind picks the icon from the item's
 * enabled flag and its position. Only the first row shows the address comment, the address text
 * and a row of stop labels; every other row hides those sections, so recycled views never carry
 * them over.
 */
package orderaddress

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formatting.ThemeColors
import app.formatting.UiUtils
import app.order.OrderAddress
import app.ui.binding.ItemOrderAddressBinding
import com.hivetaxi.driver.ostkovrov.R

class OrderAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val items = mutableListOf<OrderAddress>()

  /**
   * Copies the given entries into the adapter's own list, so later changes to the caller's list
   * are not seen.
   */
  fun setItems(items: List<OrderAddress>) {
    this.items.clear()
    this.items += items
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder =
    AddressViewHolder(
      LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_order_address, parent, false),
    )

  /**
   * isLast needs at least two items, so a single-item list never gets the finish icon.
   */
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    (holder as AddressViewHolder).bind(
      item = items[position],
      isFirst = position == 0,
      isLast = items.size > 1 && position == items.lastIndex,
    )
  }

  override fun getItemCount(): Int = items.size

  class AddressViewHolder(
    view: View,
  ) : RecyclerView.ViewHolder(view) {
    private val binding = ItemOrderAddressBinding.bind(view)

    fun bind(
      item: OrderAddress,
      isFirst: Boolean,
      isLast: Boolean,
    ) {
      val context = itemView.context
      UiUtils.applyTextScale(
        binding.tvItemOrderAddressName,
        binding.tvItemOrderAddressComment,
        binding.tvItemOrderComment,
      )
      binding.tvItemOrderAddressName.text = item.label ?: context.getString(R.string.WS_o_a_adress_point_default)
      with(binding.ivItemOrderAddressIcon) {
        // The enabled flag wins over position: with three disabled items the icons are address
        // point, address point and finish, while an enabled last item still shows the pickup icon.
        setImageResource(
          if (item.enabled) {
            R.drawable.ic_pickup_point
          } else if (isLast) {
            R.drawable.ic_finish
          } else {
            R.drawable.ic_address_point
          },
        )
      }

      // Each section is shown only when its value is non-null; tvItemOrderComment receives the
      // item's address.
      if (isFirst) {
        if (item.comment == null) {
          binding.layoutAddressComment.visibility = View.GONE
        } else {
          binding.layoutAddressComment.visibility = View.VISIBLE
          binding.tvItemOrderAddressComment.text = item.comment
        }
        if (item.address == null) {
          binding.layoutOrderComment.visibility = View.GONE
        } else {
          binding.layoutOrderComment.visibility = View.VISIBLE
          binding.tvItemOrderComment.text = item.address
        }
        item.stops?.let {
          binding.stopsBlock.visibility = View.VISIBLE
          // Old stop views are cleared first because the holder may be reused for another item.
          binding.stopsContainer.removeAllViews()
          // Each stop becomes a TextView colored from the color_car_options theme attribute, sized
          // in pixels from the _16sdp dimension, with a left margin of _6sdp.
          it.forEach { key ->
            val stopTv = TextView(itemView.context)
            stopTv.setTextColor(
              ThemeColors.resolveThemeColor(
                context = itemView.context,
                attribute = R.attr.color_car_options,
              ),
            )
            stopTv.setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              itemView.context.resources
                .getDimension(com.intuit.sdp.R.dimen._16sdp),
            )
            stopTv.setIncludeFontPadding(false)
            val params =
              LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
              )
            params.setMargins(
              itemView.context.resources
                .getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
              0,
              0,
              0,
            )
            stopTv.layoutParams = params
            stopTv.text = key
            binding.stopsContainer.addView(stopTv)
          }
        } ?: let {
          binding.stopsContainer.removeAllViews()
          binding.stopsBlock.visibility = View.GONE
        }
      } else {
        binding.layoutAddressComment.visibility = View.GONE
        binding.layoutOrderComment.visibility = View.GONE
        binding.stopsContainer.removeAllViews()
        binding.stopsBlock.visibility = View.GONE
      }
    }
  }
}
