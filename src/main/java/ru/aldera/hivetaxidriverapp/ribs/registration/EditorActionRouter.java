/*
 * Serves as one editor-action listener shared by the registration screens. The integer fixed at
 * construction picks the screen, and the stored target is cast to that screen's type. Codes 0 to 5
 * go to ActivityLogin, ActivityStartHiveTaxiDriverApp, FRegStep2, FRegStep3, FRegStep4 and
 * FValidateCallsign, and every other code goes to FValidatePin. The boolean returned tells the
 * TextView whether the IME action was consumed.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

public final class EditorActionRouter implements TextView.OnEditorActionListener {
    // Selects which screen the editor action is routed to
    public final int actionId;
    /**
     * Must be an instance of the type matching actionId; a mismatch throws ClassCastException
     * inside onEditorAction.
     */
    public final Object target;


    public EditorActionRouter(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (actionId) {
            case 0: {
                ActivityLogin activity = (ActivityLogin) target;
                Objects.requireNonNull(activity);
                if (i == EditorInfo.IME_ACTION_SEND) {
                    activity.onMainButtonClicked();
                }
                // Returns false even after sending, so the IME's default handling of the action
                // still runs.
                return false;
            }

            case 1: {
                ActivityStartHiveTaxiDriverApp target1 = (ActivityStartHiveTaxiDriverApp) target;
                Objects.requireNonNull(target1);
                if (i == EditorInfo.IME_ACTION_DONE) {
                    target1.sendCode();
                    // Consumes DONE only; other actions fall through to default handling.
                    return true;
                }
                return false;
            }

            case 2: {
                // The FRegStep2 helper decides what to do with the action; this case always
                // reports it unconsumed.
                FRegStep2.handleEditorAction((FRegStep2) target, i);
                return false;
            }

            case 3: {
                FRegStep3 target2 = (FRegStep3) target;
                Objects.requireNonNull(target2);
                if (i == EditorInfo.IME_ACTION_SEND) {
                    target2.sendStepTreeSms();
                }

                return false;
            }

            case 4: {
                FRegStep4 target3 = (FRegStep4) target;
                Objects.requireNonNull(target3);
                if (i == EditorInfo.IME_ACTION_SEND) {
                    target3.sendStepTreeCode();
                }

                return false;
            }

            case 5: {
                FValidateCallsign target4 = (FValidateCallsign) target;
                Objects.requireNonNull(target4);
                if (i == EditorInfo.IME_ACTION_DONE) {
                    target4.sendFvPin();
                    return true;
                }

                return false;
            }

            // Catches negatives and anything above 5; FValidatePin registers with code 6. Here the
            // helper's own result is returned.
            default:
                return FValidatePin.handlePinEditorAction((FValidatePin) target, i);
        }
    }
}
