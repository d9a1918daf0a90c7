/*
 * Serves both toolbar buttons with one class: kind 0 forwards onClick to
 * QuanetroView.onLeftButtonClicked and any other kind to onRightButtonClicked.
 */
package app.quanetro;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroView;

public final class ToolbarActionHandler
		implements Toolbar.LeftButtonListener
		, Toolbar.RightButtonListener {

	public final int kind;
	public final QuanetroView view;

	public ToolbarActionHandler(QuanetroView paramQuanetroView, int paramInt) {
		kind = paramInt;
		view = paramQuanetroView;
	}

	@Override
	public final void onClick() {
		switch (kind) {
			case 0:
				QuanetroView.onLeftButtonClicked(view);
				return;

			default:
				QuanetroView.onRightButtonClicked(view);

		}
	}

}
