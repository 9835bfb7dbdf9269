/*
 * Receives ViewDialog's unit choice: true for F, false for C.
 */
package com.galrotec.app.weather.ui.dialog;

public interface ViewDialogInterface {
    void onUnits(Boolean action);
}
