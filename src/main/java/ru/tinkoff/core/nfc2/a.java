/*
 * Dialog button listener that finishes the stored activity on any click, whichever button index is
 * passed.
 */
package ru.tinkoff.core.nfc2;

import android.content.DialogInterface;

final class a implements DialogInterface.OnClickListener {

	final BaseNfcActivity e;

	a(BaseNfcActivity paramActivity) {
		e = paramActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		e.finish();
	}
}
