/*
 * Handles a tap on one entry of a dialog. Each listener holds the activity, the address list, its
 * own index and the dialog. On click it starts navigation to the address at that index through
 * NavigatorLauncher, then closes the dialog.
 */
package app.navigation;

import android.app.Dialog;
import android.view.View;

import app.driver.settings.RouteAddress;

import java.util.List;

import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

public final class NaviChoiceClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final List<RouteAddress> items;
	public final int index;
	public final Dialog dialog;

	public NaviChoiceClickListener(MainActivity activity, List<RouteAddress> items, int index, Dialog dialog) {
		this.activity = activity;
		this.items = items;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		navigate(activity, items, index, dialog);
	}

	private static void navigate(MainActivity activity, List<RouteAddress> items, int index, Dialog dialog) {
		try {
			RouteAddress item = items.get(index);
            NavigatorLauncher.navigate(activity, item);
			dialog.dismiss();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
