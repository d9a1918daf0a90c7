package route

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.formatting.UiUtils
import com.hivetaxi.driver.ostkovrov.R

/**
 * One address row of the order's route: its icon and text. Inflated without attaching to group;
 * the caller adds view.
 */
class AddressElementViewHolder(group: ViewGroup, text: String, @DrawableRes icon: Int) {
    val view: View = LayoutInflater.from(group.context).inflate(R.layout.item_finish_address, group, false)

    init {
        val textView = view.findViewById<TextView>(R.id.tv_finish_address_text)
        view.findViewById<ImageView>(R.id.iv_finish_address_icon).setImageResource(icon)
        textView.text = text
        UiUtils.applyTextScale(textView)
    }
}
