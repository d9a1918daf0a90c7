/*
 * Shows the driver's last, first and middle names from the registration holder kept in the
 * activity's state. On next, it validates the names and writes them back, then chooses how the
 * plate number will be entered. Because the holder outlives this fragment, names typed here are
 * still shown after moving between steps. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;
import java.util.List;

import common.RegistrationData;
import ru.aldera.hivetaxidriverapp.App;

/**
 * Step 1: the driver's name. Next opens the plate-mask dialog, whose pick leads to step 2.
 */
public final class FRegStep1 extends RegStepFragment {

    @BindView(R.id.reg_step1_last_name) EditText lastName;
    @BindView(R.id.reg_step1_first_name) EditText firstName;
    @BindView(R.id.reg_step1_middle_name) EditText middleName;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step1, container, false);
        // The unbinder is kept so onDestroyView can release the bound views and detach the next
        // button's listener.
        unbinder = ButterKnife.bind(this, view);

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        activity.setHeaderTitle(getString(R.string.reg_step1_title));
        RegistrationData holder = activity.state.holder;
        // Null holder values are passed to setText as they are, so unfilled names come back as
        // empty fields.
        lastName.setText(holder.lastName);
        firstName.setText(holder.firstName);
        middleName.setText(holder.middleName);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.reg_step1_next)
    void onNextClicked() {
        String last = lastName.getText().toString().trim();
        String first = firstName.getText().toString().trim();
        // The middle name is optional. Only the last and first names must be non-blank after
        // trimming, so a field holding only spaces counts as empty.
        if (last.isEmpty() || first.isEmpty()) {
            showError(getString(R.string.reg_fill_all_fields));
            return;
        }
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegistrationData holder = activity.state.holder;
        // The trimmed values are written back only after validation passes, so a rejected attempt
        // leaves the holder as it was.
        holder.lastName = last;
        holder.firstName = first;
        holder.middleName = middleName.getText().toString().trim();

        // The plate masks were loaded by ActivityStartRegistration; without any the number is
        // typed with the system keyboard.
        List fields = App.instance.getComponent().registrationData().regNumFields;
        // Copying into a new list gives the activity its own list to work with. A null source
        // becomes an empty list, which leads to the branch without a mask.
        activity.state.numbers = fields != null ? new ArrayList(fields) : new ArrayList();
        if (activity.state.numbers.isEmpty()) {
            // With no masks, step 2 is opened directly with -1 and true instead of going through
            // the mask dialog.
            activity.showStep2(-1, true);
        } else {
            new RegNumDialog(activity).showMaskDialog();
        }
    }
}
