/*
 * Looks up the filter EditText and the ListView in the inflated layout and stores them in the
 * fragment's fields. unbind nulls both fields so the fragment stops holding the views.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Binds the filter field and the list of FRegListData.
 */
public final class FRegListData_ViewBinding implements Unbinder {
  private FRegListData target;

  @UiThread
  public FRegListData_ViewBinding(final FRegListData target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here at bind time rather than at first use.
    target.regEditFilter = Utils.findRequiredViewAsType(source, R.id.reg_edit_filter, "field 'regEditFilter'", EditText.class);
    target.regListData = Utils.findRequiredViewAsType(source, R.id.reg_list_data, "field 'regListData'", ListView.class);
  }

  @Override
  public void unbind() {
    FRegListData target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regEditFilter = null;
    target.regListData = null;
  }
}
