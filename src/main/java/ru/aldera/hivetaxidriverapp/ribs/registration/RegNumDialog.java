/*
 * Shows a dialog listing the vehicle entries held in the activity's registration state, one
 * inflated row per entry. Tapping a row hands that entry to RegNumItemClickListener, and the close
 * image only dismisses. The dialog is kept in a field so that row listeners can dismiss it.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.ostkovrov.R;

import java.util.ArrayList;

import network.dto.VehicleDto;

final class RegNumDialog {

    final ActivityRegistration activity;
    AlertDialog dialog;

    RegNumDialog(ActivityRegistration activity) {
        this.activity = activity;
    }

    final void showMaskDialog() {
        // Finishing is checked here and again before show, so no dialog is built or shown for a
        // closing activity.
        if (activity.isFinishing())
            return;

        AlertDialog.Builder bld = new AlertDialog.Builder(this.activity);
        View v = activity.getLayoutInflater().inflate(R.layout.f_mask_reg_num, null);
        LinearLayout linearLayout = v.findViewById(R.id.mask_cont);
        linearLayout.removeAllViews();

        // numbers is a raw ArrayList in RegistrationState, so this cast is unchecked and each
        // element is treated as a VehicleDto.
        for (VehicleDto regNumber : (ArrayList<VehicleDto>) activity.state.numbers) {
            View row = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.f_mask_reg_num_rowlayout, linearLayout, false);
            ImageView image = row.findViewById(R.id.reg_num_image);
            ImageView flag = row.findViewById(R.id.reg_num_flag);
            TextView text = row.findViewById(R.id.reg_num_text);

            // minYear and maxYear are used as drawable resource ids; a value of zero or less
            // leaves the row layout's default image.
            if (regNumber.minYear > 0) {
                flag.setImageResource(regNumber.minYear);
            }

            text.setText(regNumber.modelName);

            if (regNumber.maxYear > 0) {
                image.setImageResource(regNumber.maxYear);
            }

            row.setOnClickListener(new RegNumItemClickListener(this, regNumber));

            linearLayout.addView(row);
        }

        bld.setView(v);
        // The dialog is created before the close listener is set and before any row can be tapped,
        // so every dismiss call finds it set.
        dialog = bld.create();

        ImageView imBdialog = v.findViewById(R.id.bask_dialog);
        imBdialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
