/*
 * Shows the choices that come before registration: log in, register, open the code input, pick a
 * department, or switch server. On create it shows a spinner and, when an API client exists,
 * requests the fleet list through FleetListCallback. showPreparedState chooses between the input
 * buttons and the preparing buttons. While it requests the registration number masks, the loading
 * flag blocks back until onRegNumMasksLoaded clears it. Choosing a fleet stores its id in
 * App.instance.pendingTimestamp and then opens ActivityRegistration.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;
import java.util.List;

import app.driver.settings.SessionStore;
import config.Constants;
import ui.registration.RegistrationDialogClickListener;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.ItemDriverAppRestApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

public final class ActivityStartRegistration extends AppCompatActivity {

    @BindView(R.id.start_reg_progress_frame) View startRegProgressFrame;

    @BindView(R.id.preparing_cont_buttons) FrameLayout preparingContButtons;
    @BindView(R.id.input_cont_buttons) FrameLayout inputContButtons;
    @BindView(R.id.show_12_reg_code) View show12RegCode;

    @BindView(R.id.reg_change_server) TextView tvChengeServer;
    @BindView(R.id.reg_toolbar) LinearLayout toolbar;

    /**
     * Both fields are read when the activity object is constructed, so the App component must
     * exist by then; hiveApi may be null and is checked before each use.
     */
    private final SessionStore session = App.instance.getComponent().getSessionStore();

    private final HRApi hiveApi = App.instance.getComponent()
            .getNetwork().getHiveApi();

    private boolean inputShown = false;

    /**
     * Read by showPreparedState and onFleetSelected; a null or empty list means the input buttons
     * are shown instead of the preparing ones.
     */
    ArrayList<ItemDriverAppRestApi> fleets;
    String[] departments;
    List<RegNumMask> regNumMasks;

    /**
     * True from the start of the masks request until onRegNumMasksLoaded.
     */
    boolean loading = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_preparing_for_registration);
        ButterKnife.bind(this);

        // Clears a fleet id left over from an earlier selection, so opening registration without
        // choosing a fleet starts with none.
        App.instance.pendingTimestamp = null;

        // display spinner
        startRegProgressFrame.setVisibility(View.VISIBLE);

        // Without an API client no request is made and the spinner stays visible.
        if (hiveApi != null) {
            // load list of fleets
            hiveApi.initDriverAppRestApi().enqueue(new FleetListCallback(this));
        }
    }

    /**
     * Clears the selected server and the session, then returns to ActivityStart.
     */
    @OnClick(R.id.reg_change_server)
    public void changeServer() {
        // clean all data
                App.instance.getComponent().getServerSettings().selectedServer = null;
                session.clearSession();
                finish();
                Intent intent = new Intent(this, ActivityStart.class);
                startActivity(intent);
    }

    @Override public void onBackPressed() {
        if (loading) return; // while request is not executed there's no way back
        // While the input buttons are shown, back returns to the prepared view instead of closing
        // the screen.
        if (inputShown) {
            showPreparedState();
        } else super.onBackPressed();
    }

    @OnClick(2131362915) public void onPreparingReg() {
        String[] regServers = Constants.localServers;

        // With no departments list, registration opens directly; otherwise the department names
        // are offered in a dialog and RegistrationDialogClickListener handles the choice.
        if (departments == null) {
            startActivity(new Intent(ActivityStartRegistration.this, ActivityRegistration.class));
        } else {
            String title = getString(R.string.title_dialog_set_item_departament);

            // The dialog is skipped on a finishing activity, whose window can no longer show one.
            if (!isFinishing()) {
                AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.OrderDialog);
                b.setTitle(title).setItems(departments, new RegistrationDialogClickListener(this));
                b.show();
            }
        }
    }

    @OnClick(R.id.preparing_login) public void onPreparingLogin() {
        Intent intent = new Intent(this, ActivityLogin.class);
        // "mode_login" is true here and false in onPreparingRegister; both open the same login
        // activity and finish this screen.
        intent.putExtra("mode_login", true);
        startActivity(intent);
        finish();
    }

    @OnClick(2131362916) public void onPreparingRegister() {
        Intent intent = new Intent(this, ActivityLogin.class);
        intent.putExtra("mode_login", false);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.preparing_input) public void onPreparingInput() {
        if (inputShown) return; // just in case
        preparingContButtons.setVisibility(View.GONE);
        inputContButtons.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        inputShown = true;
    }

    @OnClick(R.id.reg_toolbar_back) public void onLoginBackInput() {
        onBackPressed();
    }

    /**
     * Unlike onPreparingInput, this hides the toolbar and the spinner and leaves inputShown
     * unchanged.
     */
    void showInputState() {
        toolbar.setVisibility(View.GONE);
        startRegProgressFrame.setVisibility(View.GONE);
        preparingContButtons.setVisibility(View.GONE);
        inputContButtons.setVisibility(View.VISIBLE);
    }

    void showPreparedState() {
        // The change-server link is shown only when the session has other organizations.
        tvChengeServer.setVisibility(session.hasOtherOrganizations() ? View.VISIBLE : View.GONE);
        show12RegCode.setVisibility(View.VISIBLE);

        // Example: a null or empty fleet list goes straight to the input buttons and loading stays
        // false. A list of two fleets shows the preparing buttons and sets loading before the
        // masks request.
        if (fleets == null || fleets.size() == 0) {
            String[] regServers = Constants.localServers;
            showInputState();
        } else {
            loading = true;
            preparingContButtons.setVisibility(View.VISIBLE);
            if (hiveApi == null) {
                Toast.makeText(getApplicationContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            } else {
                hiveApi.initRegNumMask().enqueue(new RegNumMasksCallback(this));
            }
        }
        // Reset on both branches, so a later back press is no longer treated as leaving the input
        // view.
        inputShown = false;
    }

    /**
     * The masks are in and the preparing buttons shown: back works again.
     */
    void onRegNumMasksLoaded() {
        loading = false;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * CLEAR_TOP reuses an existing instance by removing the activities above it, and NEW_TASK lets
     * a non-activity context start it.
     */
    public static void launch(final Context context) {
        Intent about = new Intent(context, ActivityStartRegistration.class);
        about.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        about.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(about);
    }

    /**
     * item is an index into fleets, so fleets must be loaded and item within its range, or get
     * throws.
     */
    public static void onFleetSelected(ActivityStartRegistration activity, int item) {
        App.instance.pendingTimestamp = activity.fleets.get(item).fleetId;
        activity.startActivity(new Intent(activity, ActivityRegistration.class));
    }
}
