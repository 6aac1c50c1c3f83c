package com.solsatec.injectionplanning;

import android.app.Application;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the dialogs that the screens open, so they can all be closed together (Utils.getApp).
 */
public class MainApplication extends Application {

    private final List<Dialog> dialogs = new ArrayList<>();

    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void dismissAllDialogs() {
        // A dismissed dialog may call back here from its dismiss listener, so the list is emptied
        // before any dialog is dismissed.
        List<Dialog> toDismiss = new ArrayList<>(dialogs);
        dialogs.clear();
        for (Dialog dialog : toDismiss) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
