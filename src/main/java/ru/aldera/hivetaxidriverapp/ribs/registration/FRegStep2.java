/*
 * Shows the car data from the registration holder and collects the plate number and four
 * dictionary picks before moving to step 3. A RegNumKeyboard is attached to the plate field only
 * when a mask was selected earlier, and the mask text then drives onSeparatorReached. Each
 * dictionary field opens its list through the activity. When the view is destroyed, the typed
 * number is saved to the holder so that onCreateView can restore it next time.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hivetaxi.driver.ostkovrov.R;

import common.RegistrationData;
import network.dto.VehicleDto;

/**
 * Step 2: the car. The plate is typed on the plate keyboard following the chosen mask; brand,
 * model, colour and body type are picked from FRegListData lists.
 */
public final class FRegStep2 extends RegStepFragment {

    @BindView(R.id.step_two_reg_num) EditText stepTwoRegNum;
    @BindView(R.id.reg_step2_reg_num_text) TextView textStepTwoRegNum;
    @BindView(R.id.activity_keyboardview) FrameLayout activityKeyboardview;
    @BindView(R.id.reg_step2_brand) TextView brandValue;
    @BindView(R.id.reg_step2_model) TextView modelValue;
    @BindView(R.id.reg_step2_color) TextView colorValue;
    @BindView(R.id.reg_step2_body_type) TextView bodyTypeValue;

    private Unbinder unbinder;
    private RegNumKeyboard keyboard;
    /**
     * Starts as an empty string rather than null, so onSeparatorReached appends nothing when no
     * mask was selected.
     */
    private String mask = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step2, container, false);
        unbinder = ButterKnife.bind(this, view);

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        activity.setHeaderTitle(getString(R.string.reg_step2_title));
        RegistrationData holder = activity.state.holder;
        // The same stored number fills both the editable field and its text preview.
        stepTwoRegNum.setText(holder.regNum);
        textStepTwoRegNum.setText(holder.regNum);
        // A dictionary entry that was never picked is null and leaves its field with the layout's
        // own text.
        if (holder.brand != null) brandValue.setText(holder.brand.value);
        if (holder.model != null) modelValue.setText(holder.model.value);
        if (holder.color != null) colorValue.setText(holder.color.value);
        if (holder.bodyType != null) bodyTypeValue.setText(holder.bodyType.value);
        // Editor actions from the plate field go through EditorActionRouter, tagged with step
        // number 2.
        stepTwoRegNum.setOnEditorActionListener(new EditorActionRouter(this, 2));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityRegistration activity = (ActivityRegistration) getActivity();

        // The plate keyboard follows the mask picked in the dialog of step 1.
        VehicleDto selected = activity.state.selectedNumber;
        // Without a selected mask, keyboard stays null and mask stays empty.
        if (selected != null) {
            mask = selected.colorName;
            keyboard = new RegNumKeyboard(this, R.xml.reg_num_keyboard, mask);
            keyboard.bindField();
        }

        Bundle args = getArguments();
        if (args != null) {
            // reqFocus defaults to false, so a missing key leaves focus alone.
            if (args.getBoolean("reqFocus", false)) {
                stepTwoRegNum.requestFocus();
            }
            // A list picked just before may lead straight to the next one (brand to model).
            int nextMode = args.getInt("nextMode", -1);
            if (nextMode >= 0) {
                // The argument is reset before the list opens. The same arguments Bundle is read
                // again whenever onActivityCreated runs, so without the reset, returning here
                // would open the same list again.
                args.putInt("nextMode", -1);
                activity.showRegListData(nextMode);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The number typed so far outlives the trip to a dictionary list.
        ((ActivityRegistration) getActivity()).state.holder.regNum = stepTwoRegNum.getText().toString().trim();
        unbinder.unbind();
        super.onDestroyView();
    }

    void onKeyboardShown() {
        textStepTwoRegNum.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the trimmed number every time the keyboard hides, so the holder stays current even
     * while the view is still alive.
     */
    void onKeyboardHidden() {
        ((ActivityRegistration) getActivity()).state.holder.regNum = stepTwoRegNum.getText().toString().trim();
    }

    /**
     * Clears the holder's number and the preview text; the field itself is not changed here.
     */
    void onNumberCleared() {
        ((ActivityRegistration) getActivity()).state.holder.regNum = null;
        textStepTwoRegNum.setText("");
    }

    /**
     * Clears any error shown on the plate field.
     */
    void onNumberShortened(int length) {
        stepTwoRegNum.setError(null);
    }

    /**
     * The mask has a separator at the current end of the number: it is typed for the driver.
     */
    void onSeparatorReached() {
        Editable editable = stepTwoRegNum.getText();
        int len = editable.length();
        // Example: with a mask of length 8 and 3 characters typed, the mask character at index 3
        // is appended and the cursor moves to the end. Once the number is as long as the mask,
        // nothing is added, which also keeps charAt within range.
        if (len < mask.length()) {
            editable.append(mask.charAt(len));
            stepTwoRegNum.setSelection(editable.length());
        }
    }

    /**
     * Only the next and done actions submit the step. Returning false for any other action leaves
     * it to the default handling.
     */
    public static boolean handleEditorAction(FRegStep2 fragment, int i) {
        if (i != EditorInfo.IME_ACTION_NEXT && i != EditorInfo.IME_ACTION_DONE) return false;
        fragment.onNextClicked();
        return true;
    }

    @OnClick(R.id.reg_step2_brand)
    void onBrandClicked() {
        ((ActivityRegistration) getActivity()).showRegListData(FRegListData.MODE_BRAND);
    }

    @OnClick(R.id.reg_step2_model)
    void onModelClicked() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        // Models are listed per brand.
        activity.showRegListData(activity.state.holder.brand == null ? FRegListData.MODE_BRAND : FRegListData.MODE_MODEL);
    }

    @OnClick(R.id.reg_step2_color)
    void onColorClicked() {
        ((ActivityRegistration) getActivity()).showRegListData(FRegListData.MODE_COLOR);
    }

    @OnClick(R.id.reg_step2_body_type)
    void onBodyTypeClicked() {
        ((ActivityRegistration) getActivity()).showRegListData(FRegListData.MODE_BODY_TYPE);
    }

    @OnClick(R.id.reg_step2_next)
    void onNextClicked() {
        ActivityRegistration activity = (ActivityRegistration) getActivity();
        RegistrationData holder = activity.state.holder;
        String regNum = stepTwoRegNum.getText().toString().trim();
        // The number is read from the field rather than from the holder, because the holder copy
        // is only saved at certain moments. All four dictionary picks must also be set.
        if (regNum.isEmpty() || holder.brand == null || holder.model == null
                || holder.color == null || holder.bodyType == null) {
            showError(getString(R.string.reg_fill_all_fields));
            return;
        }
        holder.regNum = regNum;
        // When no mask was selected, regNumMaskId keeps whatever value the holder already had.
        if (activity.state.selectedNumber != null) {
            holder.regNumMaskId = activity.state.selectedNumber.registrationId;
        }
        // The checks above are the only path to showStep3 in this fragment, which step 3 relies on
        // when it reads the four picks.
        activity.showStep3();
    }
}
