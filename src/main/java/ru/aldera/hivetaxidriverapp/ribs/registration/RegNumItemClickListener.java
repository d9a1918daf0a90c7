/*
 * Row click handler for RegNumDialog: it stores the tapped vehicle entry as the selected one,
 * opens step 2 with -1 and true, and then closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

import network.dto.VehicleDto;

final class RegNumItemClickListener implements View.OnClickListener {

    final RegNumDialog parent;
    final VehicleDto regNumber;

    RegNumItemClickListener(RegNumDialog parent, VehicleDto regNumber) {
        this.parent = parent;
        this.regNumber = regNumber;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.state.selectedNumber = regNumber;
        parent.activity.showStep2(-1, true);
        parent.dialog.dismiss();
    }
}
