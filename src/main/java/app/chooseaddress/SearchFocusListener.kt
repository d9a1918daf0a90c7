package app.chooseaddress

import android.view.View
import android.view.View.OnFocusChangeListener
import app.formatting.ViewUtils
import app.ui.binding.ChooseAddressBinding
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

class SearchFocusListener(
    val view: ChooseAddressView,
    val binding: ChooseAddressBinding
) : OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {

        with(binding) {
            // Losing focus hides the keyboard, the clear button and the results list and moves
            // focus to focusHolder; gaining focus shows them again.
            if (!hasFocus) {
                ViewUtils.hideKeyboard(view)
                clearButton.visibility = View.GONE
                llChooseAddressAddressesListContainer.visibility = View.GONE
                focusHolder.requestFocus()
            } else {
                clearButton.visibility = View.VISIBLE
                llChooseAddressAddressesListContainer.visibility = View.VISIBLE
                ViewUtils.showKeyboard(etChooseAddress)
            }
        }
    }

}
