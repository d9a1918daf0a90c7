/*
 * Forwards a click on an adapter row to one of two static handlers on that adapter, passing along
 * the row's attachment item.
 */
package app.clicks;

import android.view.View;

import app.attachment.Attachment;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    public final SoundDialogAdapter owner;
    public final Attachment item;

    public ButtonClickListener(SoundDialogAdapter owner, Attachment item, int index) {
        this.index = index;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 0 calls onItemClick; any other value, negatives included, calls onItemButtonClick.
        switch (index) {
            case 0: SoundDialogAdapter.onItemClick(owner, item); break;
            default: SoundDialogAdapter.onItemButtonClick(owner, item); break;
        }
    }
}
