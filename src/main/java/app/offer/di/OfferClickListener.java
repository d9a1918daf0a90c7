/*
 * Routes a button click on the offer screen to one of three static handlers on the view. The
 * choice depends only on the action code given when the listener is built.
 */
package app.offer.di;

import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.offer.OfferView;

public final class OfferClickListener implements View.OnClickListener {
    public final int action;
    public final OfferView view;

    public OfferClickListener(OfferView offerView, int action) {
        this.action = action;
        this.view = offerView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                OfferView.onCancelClick(this.view);
                return;
            case 1:
                OfferView.onSecondaryClick(this.view);
                return;
            // Any action other than 0 or 1 counts as the primary button, so an unexpected code
            // never falls through silently.
            default:
                OfferView.onPrimaryClick(this.view);
                return;
        }
    }
}
