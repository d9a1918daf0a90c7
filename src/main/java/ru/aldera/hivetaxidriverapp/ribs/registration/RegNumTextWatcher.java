/*
 * Filters the registration list as the user types. On each change it switches the filter field
 * background between its empty and non-empty drawables, passes the text to the list adapter's
 * filter, and sets the field padding again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.text.Editable;
import android.text.TextWatcher;

import com.hivetaxi.driver.ostkovrov.R;

final class RegNumTextWatcher implements TextWatcher {

    final FRegListData listData;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }

        listData.regEditFilter.setBackgroundResource(s.length() == 0
                ? R.drawable.reg_text_field_default
                : R.drawable.reg_text_field_enabled
        );
        listData.adapter.filter(s.toString());
        // setBackgroundResource can replace padding with the drawable's own, so the left padding
        // is applied after the background.
        listData.regEditFilter.setPadding(20, 0, 0, 0);
    }

    RegNumTextWatcher(FRegListData listData) {
        this.listData = listData;
    }
}
