/*
 * Draws the purse row of a lazy list, with the given text as the amount, the money purse string as
 * the title and the success color as the tint. Unlike the balance row, it pads only the bottom, by
 * 20sdp.
 */
package app.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.toolbar.successColor
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR

/**
 * purseText is fixed when the item is built, so showing a changed amount needs a new PurseItem.
 */
class PurseItem(private val purseText: String) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SupportItemBinding.AmountItem(
            value = purseText,
            title = stringResource(R.string.money_purse),
            tintColor = successColor(),
            modifier = Modifier.padding(
                bottom = dimensionResource(id = SdpR.dimen._20sdp)
            )
        )
    }

}
