/*
 * Keeps at most one loading dialog in a static field. createDialog shows a cancelable transparent
 * dialog holding a spinner, and guanbi closes it.
 */
package com.fenrevik.project.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.fenrevik.project.R;

/**
 * 加载中对话框：createDialog显示，guanbi关闭
 */
public class LoadingDialog {
    /**
     * Static, so one call to guanbi from anywhere closes the dialog that the last createDialog
     * opened.
     */
    private static Dialog dialog;

    public static void createDialog(Context context) {
        // Closes any earlier dialog first, so repeated calls never leave more than one dialog
        // showing.
        guanbi();
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(new ProgressBar(context));
        // Back can close the dialog without guanbi; the field still holds it until the next guanbi
        // or createDialog.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void guanbi() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later calls start from an empty state.
        dialog = null;
    }
}
