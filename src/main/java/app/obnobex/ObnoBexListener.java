/*
 * Forwards toolbar button clicks and pull-to-refresh gestures to static handlers on the view. The
 * action code fixed at construction picks which handler a click reaches, so each button gets its
 * own instance.
 */
package app.obnobex;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexView;

public final class ObnoBexListener implements Toolbar.RightButtonListener, Toolbar.LeftButtonListener, SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final ObnoBexView view;

    public ObnoBexListener(ObnoBexView obnoBexView, int i) {
        this.action = i;
        this.view = obnoBexView;
    }

    @Override
    public final void onRefresh() {
        ObnoBexView.handleRefresh(this.view);
    }

    @Override
    public final void onClick() {
        int i = this.action;
        // Action 0 runs load-more, and every other value, not only 1, is treated as a back click.
        // A refresh ignores the action entirely.
        if (i == 0) {
            ObnoBexView.handleLoadMore(this.view);
        } else {
            ObnoBexView.handleBackClick(this.view);
        }
    }
}
