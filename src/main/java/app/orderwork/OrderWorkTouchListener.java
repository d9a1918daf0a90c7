/*
 * Touch listener that dispatches by action code to static handlers on OrderWorkView or OsmMapView,
 * casting the stored layout to the class each handler needs.
 */
package app.orderwork;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView;
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkView;

public final class OrderWorkTouchListener implements View.OnTouchListener {
    public final int action;
    public final FrameLayout layout;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Actions 0 and 1 return false, so the touch is not consumed; any other value treats the
        // layout as an OsmMapView and returns true. A layout of the wrong class throws
        // ClassCastException.
        switch (action) {
            case 0:
                OrderWorkView.onFirstViewTouch((OrderWorkView)layout, view);
                return false;
            case 1:
                OrderWorkView.onSecondViewTouch((OrderWorkView)layout, view);
                return false;
            default:
                OsmMapView.onMapTouch((OsmMapView)layout, view);
                return true;
        }
    }

    public OrderWorkTouchListener(FrameLayout layout, int action) {
        this.action = action;
        this.layout = layout;
    }
}
