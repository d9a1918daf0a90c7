/*
 * Turns a view click into a call to HistoryListener.handleClick with the tariff setting, order and
 * listener captured at construction.
 */
package app.list;

import android.view.View;

import tariff.TariffSetting;

public final class ButtonClickListener implements View.OnClickListener {
   public final HistoryListener listener;
   public final TariffSetting setting;
   public final ActiveOrder order;

   @Override
   public final void onClick(View v) {
      HistoryListener.handleClick(this.setting, this.order, this.listener);
   }

   public ButtonClickListener(TariffSetting setting, ActiveOrder order, HistoryListener listener) {
      this.setting = setting;
      this.order = order;
      this.listener = listener;
   }
}
