/*
 * Renders a TitleBar with the inspection title string, and its trailing lambda passes
 * PhotoState.Empty to the presenter's onAction.
 */
package inspection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.photo.PhotoState
import com.hivetaxi.driver.ostkovrov.R

@Composable
fun InspectionContent(presenter: InspectionContract) {
    TitleBar(
        title = stringResource(R.string.inspection_title)
    ) {
        presenter.onAction(PhotoState.Empty)
    }
}
