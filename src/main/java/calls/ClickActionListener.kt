/*
 * Adapts a lambda to View.OnClickListener; every click runs the action, whatever value kind holds.
 */
package calls

import android.view.View

class ClickActionListener(
    val action: () -> Unit,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> action.invoke()
            else -> action.invoke()
        }
    }
}
