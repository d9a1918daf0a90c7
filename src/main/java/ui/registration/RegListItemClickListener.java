/*
 * Passes a list row click to the static handler of the registration list screen.
 */
package ui.registration;

import android.view.View;
import android.widget.AdapterView;

import ru.aldera.hivetaxidriverapp.ribs.registration.FRegListData;

public final class RegListItemClickListener implements AdapterView.OnItemClickListener {
    public final FRegListData listData;

    public RegListItemClickListener(FRegListData fRegListData) {
        this.listData = fRegListData;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only the clicked row view is passed on; position and id are ignored, so the handler must
        // read what it needs from the view.
        FRegListData.onItemClicked(this.listData, view);
    }
}
