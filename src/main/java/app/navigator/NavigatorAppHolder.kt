/*
 * Holder for a navigator-app row that finds its title and install views once, when the holder is
 * created, for the adapter to bind.
 */
package app.navigator

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R

class NavigatorAppHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: AppCompatTextView = itemView.findViewById(R.id.tv_item_navigator_app_title)
    val installView: AppCompatTextView = itemView.findViewById(R.id.tv_item_navigator_app_install)
}
