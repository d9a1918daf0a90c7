/*
 * Holder for an installed-navigator row that looks up its radio button and label once, when the
 * holder is created, for NavigatorAdapter to fill in.
 */
package app.navigator

import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.ostkovrov.R

class InstalledNavigatorHolder(view: View) : RecyclerView.ViewHolder(view) {
    val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.rb_item_installed_navigator)
    val textView: AppCompatTextView = itemView.findViewById(R.id.tv_item_installed_navigator)
}
