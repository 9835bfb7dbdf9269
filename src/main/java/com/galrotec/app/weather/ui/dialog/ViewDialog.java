/*
 * Shows a unit picker dialog with no title and a transparent background. It can't be cancelled by
 * back or outside taps, so it closes only through its two buttons. The F button reports true and
 * the C button reports false to the stored callback, and each then dismisses the dialog.
 */
package com.galrotec.app.weather.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.galrotec.app.weather.R;

public class ViewDialog {

    private ViewDialogInterface dialogInterface;

    public void showDialog(Activity activity, ViewDialogInterface dialogInterface) {
        // Each call replaces the stored callback, and both listeners read this field, so the most
        // recent caller gets the choice.
        this.dialogInterface = dialogInterface;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_units);

        dialog.findViewById(R.id.action_f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialog.this.dialogInterface.onUnits(true);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.action_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialog.this.dialogInterface.onUnits(false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
