/*
 * Runs a multi-step registration flow in one activity by swapping step fragments into a single
 * container and tracking the current step in a RegistrationState counter. On recreation the state
 * comes from the saved-instance bundle; on a new start it comes from the "regstate" shared
 * preferences as Gson JSON. It is written back to preferences on each pause while the counter is
 * not negative. The public show methods move between steps and back navigation walks them in
 * reverse. Leaving from step 1, or through exitToStart, clears the stored state and sets the
 * counter to -1 so the next launch does not resume.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

public final class ActivityRegistration extends AppCompatActivity {

    @BindView(R.id.reg_progressbar) FrameLayout vProgressBar;
    @BindView(R.id.reg_title) TextView vTitle;

    private Unbinder unbinder;

    RegistrationState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and to the layout
        // inflated below.
        setTheme(R.style.Reg);
        if (savedInstanceState != null) {
            // The bundle wins over preferences on recreation because onSaveInstanceState wrote the
            // latest state into it.
            state = new Gson().fromJson(savedInstanceState.getString("state_activity"), RegistrationState.class);
        } else {
            String str = getSharedPreferences("regstate", 0).getString("state_activity", null);
            state = str != null ? new Gson().fromJson(str, RegistrationState.class) : new RegistrationState();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_registration);
        unbinder = ButterKnife.bind(this);

        // On recreation the FragmentManager restores the fragment that was showing, so adding one
        // here as well would stack a second step over it.
        if (savedInstanceState == null) { // new start
            // Example: a stored counter of 0 or 1 opens step 1 and normalizes the counter to 1, 2
            // opens step 2 with mode -1 and no focus request, 3 opens step 3, and any other value,
            // such as 5 or a negative number, falls to the default and opens step 4.
            switch (state.counter) {
                default:
                    state.counter = 4;
                    showFragment(new FRegStep4());
                    break;
                case 0:
                case 1:
                    state.counter = 1;
                    showFragment(new FRegStep1());
                    break;
                case 2:
                    showStep2(-1, false);
                    break;
                case 3:
                    showStep3();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A counter of -1 is set only by clearSavedState, so once the flow is left the emptied
        // preferences are not refilled by this pause.
        if (state.counter >= 0) { // no restart after backing out from process!
            getSharedPreferences("regstate", 0).edit()
                    .putString("state_activity", new Gson().toJson(state)).apply();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The bundle always receives the state, even a cleared one, because it only lives as long
        // as this activity's recreation.
        outState.putString("state_activity", new Gson().toJson(state));
    }

    @OnClick(R.id.reg_toolbar_back)
    @Override public void onBackPressed() {
        // Every fragment placed in the container is expected to be a RegStepFragment; any other
        // type would make this cast throw ClassCastException.
        RegStepFragment fr = (RegStepFragment) getSupportFragmentManager()
                .findFragmentById(R.id.reg_fragment_container);
        // Null when no step fragment has been committed yet, so the default back behaviour closes
        // the activity.
        if (fr == null) {
            super.onBackPressed();
            return;
        }

        if (fr instanceof FRegStep1) {
            clearSavedState();
            finish();
        } else if (fr instanceof FRegStep2) {
            state.counter = 1;
            showFragment(new FRegStep1());
        } else if (fr instanceof FRegStep3 || fr instanceof FRegListData) {
            showStep2(-1, false);
        } else if (fr instanceof FRegStep4) {
            showStep3();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Removes every key in "regstate", and the -1 counter stops onPause from writing the state
     * back.
     */
    private void clearSavedState() {
        getSharedPreferences("regstate", 0).edit().clear().apply();
        state.counter = -1;
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the instance state was saved; the step
     * itself is still recorded in the state counter.
     */
    private void showFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.reg_fragment_container, f)
                .commitAllowingStateLoss();
    }

    /**
     * mode is passed to the fragment as "nextMode" and requestFocus as "reqFocus"; onCreate and
     * back navigation always pass -1 and false.
     */
    public void showStep2(int mode, boolean requestFocus) {
        state.counter = 2;
        Fragment f = new FRegStep2();
        Bundle args = new Bundle();
        args.putInt("nextMode", mode);
        args.putBoolean("reqFocus", requestFocus);
        f.setArguments(args);
        showFragment(f);
    }

    public void showStep3() {
        state.counter = 3;
        showFragment(new FRegStep3());
    }

    public void showStep4() {
        state.counter = 4;
        showFragment(new FRegStep4());
    }

    /**
     * The state is cleared before leaving, so a later launch of this screen does not resume the
     * saved step.
     */
    public void exitToStart() {
        clearSavedState();
        Intent intent = new Intent(this, ActivityStart.class);
        startActivity(intent);
        finish();
    }

    /**
     * A null title keeps the current text, and a null vTitle (after unbinding in onDestroy) makes
     * the call do nothing.
     */
    public void setHeaderTitle(@Nullable String title) {
        if (title != null && vTitle != null) {
            vTitle.setText(title);
        }
    }

    /**
     * The counter is not changed here, so a pause while the list is shown saves the step that
     * opened it.
     */
    public void showRegListData(int start) {
        Fragment f = new FRegListData();
        Bundle args = new Bundle();
        args.putInt("mode", start);
        f.setArguments(args);
        showFragment(f);
    }
}
