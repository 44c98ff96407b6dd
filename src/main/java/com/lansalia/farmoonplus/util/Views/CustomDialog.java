/*
 * Keeps one shared loading dialog: a ProgressBar with no title on a transparent window that Back
 * cannot close. show() places it over the activity that App reports as current, and only dismiss()
 * takes it down.
 */
package com.lansalia.farmoonplus.util.Views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.lansalia.farmoonplus.application.App;

/**
 * The one loading dialog, shown over the activity on screen.
 */
public class CustomDialog {

    private static CustomDialog instance;
    private Dialog dialog;
    private Activity owner;

    public static CustomDialog getInstance() {
        if (instance == null) {
            instance = new CustomDialog();
        }
        return instance;
    }

    public void show() {
        Activity activity = App.getInstance().getCurrentActivity();
        // A second show() while the dialog is up over the same activity does nothing, so repeated
        // loading calls share one dialog, while over a different activity a new dialog is made.
        if (activity == null || activity.isFinishing()
                || (dialog != null && dialog.isShowing() && owner == activity)) {
            return;
        }
        owner = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when no loading dialog shows, or when its activity is gone.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !owner.isDestroyed()) {
            dialog.dismiss();
        }
        // The reference is dropped even when nothing was dismissed, so the next show() builds a
        // new dialog whenever a usable activity is current.
        dialog = null;
    }
}
