/*
 * Routes two callbacks into static handlers on ValidateAddressView: a resolved address from
 * AddressResolver and a click on the toolbar's left button, each passed along with the view given
 * at construction.
 */
package app.address;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressView;
import app.driver.settings.AddressResolver;

public final class ValidateAddressListener implements AddressResolver.AddressCallback, Toolbar.LeftButtonListener {
   public final ValidateAddressView view;

   @Override
   public final void onClick() {
      ValidateAddressView.handleLeftButtonClick(this.view);
   }

   @Override
   public final void onAddressResolved(WS_Address address) {
      ValidateAddressView.handleAddressResolved(this.view, address);
   }

   public ValidateAddressListener(ValidateAddressView view) {
      this.view = view;
   }
}
