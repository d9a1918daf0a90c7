/*
 * One checked-change listener serving two adapters, chosen by mode: 0 routes to HistoryListener
 * with a TariffSetting, any other value to SoundDialogAdapter with an Attachment.
 */
package app.list;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.Attachment;
import app.clicks.SoundDialogAdapter;
import tariff.TariffSetting;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final RecyclerView.Adapter adapter;
   public final Object item;
   public final int mode;

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      switch(this.mode) {
         case 0:
            // The casts assume adapter and item match mode; a mismatch throws ClassCastException
            // when the box is toggled.
            HistoryListener.handleCheckedChange((HistoryListener)this.adapter, (TariffSetting)this.item, isChecked);
            break;
         default:
            SoundDialogAdapter.handleCheckedChange((SoundDialogAdapter)this.adapter, (Attachment)this.item, isChecked);
            break;
      }

   }

   public CheckedChangeListener(RecyclerView.Adapter adapter, Object item, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.item = item;
   }
}
