/*
 * Static helpers for a confirm dialog and short toasts, each built from the given Context; both
 * toast methods check one shared flag before showing anything.
 */
package com.fenrevik.project.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class DialogToast {
    /**
     * Gates both toast methods; while true, every call shows its toast.
     */
    private static boolean canShowToast = true;

    public static void showBuilder(String content,
                                   DialogInterface.OnClickListener okOnclik,
                                   DialogInterface.OnClickListener cancelOnclik, boolean iscansel,
                                   Context context) {

        AlertDialog.Builder titleBuilder = new AlertDialog.Builder(context);
        titleBuilder.setMessage(content);
        // iscansel is applied to the builder and again to the dialog, so it governs both the back
        // key and touches outside.
        titleBuilder.setCancelable(iscansel);
        titleBuilder.setPositiveButton("确定", okOnclik);
        // The Cancel button appears only when a listener is given; the OK button appears even when
        // okOnclik is null.
        if (cancelOnclik != null) {
            titleBuilder.setNegativeButton("取消", cancelOnclik);
        }
        AlertDialog dialog = titleBuilder.create();
        dialog.setCancelable(iscansel);
        dialog.setCanceledOnTouchOutside(iscansel);
        dialog.show();
    }

    public static void toast(String content, Context context) {

        if (canShowToast)
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void toastCenter(String content, Context context) {
        if (canShowToast) {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            // Centres the toast with zero offset instead of the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


}
