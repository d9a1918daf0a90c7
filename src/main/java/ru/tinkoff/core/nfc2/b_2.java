/*
 * Dialog button listener that opens the system NFC settings screen from the stored activity with
 * request code 0, ignoring which button was pressed.
 */
package ru.tinkoff.core.nfc2;

import android.content.DialogInterface;
import android.content.Intent;

final class b_2 implements DialogInterface.OnClickListener {

	final BaseNfcActivity e;

	b_2(BaseNfcActivity paramActivity) {
		e = paramActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		e.startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 0);
	}
}
