/*
 * A plain row holder for the header; the adapter binds nothing to it.
 */
package app.navigator

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)
