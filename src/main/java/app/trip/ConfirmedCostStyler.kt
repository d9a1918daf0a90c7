/*
 * When invoked, gives a cost edit field a fixed look: the theme success colour, bold Roboto font
 * and a size from a scalable dimension resource.
 */
package app.trip

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import app.formatting.ThemeColors
import com.hivetaxi.driver.ostkovrov.R

/**
 * Styles the cost input field for the OK action.
 */
internal class ConfirmedCostStyler(private val context: Context) : Function1<AppCompatEditText, Unit> {
    override fun invoke(costTextField: AppCompatEditText) {
        costTextField.setTextColor(
            ThemeColors.resolveThemeColor(
                context,
                R.attr.color_success
            )
        )
        costTextField.typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        costTextField.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._26sdp).toFloat()
        )
    }
}
