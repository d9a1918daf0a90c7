/*
 * Sends a click on one of two dismiss buttons to the matching static handler on the view. The
 * constructor's action code picks which one.
 */
package app.offer.ext;

import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveView;

public final class QuanetroClickListener implements View.OnClickListener {
    public final int action;
    public final QuanetroHiveView view;

    public QuanetroClickListener(QuanetroHiveView quanetroHiveView, int i) {
        this.action = i;
        this.view = quanetroHiveView;
    }

    @Override
    public final void onClick(View view2) {
        int i = this.action;
        // Only 0 means the pending dismissal; every other code runs the delay dismissal.
        if (i == 0) {
            QuanetroHiveView.onPendingDismissed(this.view);
        } else {
            QuanetroHiveView.onDelayDismissed(this.view);
        }
    }
}
