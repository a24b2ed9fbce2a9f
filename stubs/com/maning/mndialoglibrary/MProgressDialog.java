// Replacement of MNProgressHUD (com.maning.mndialoglibrary, not served): one app-wide loading
// dialog (spinner and optional text) shown over an activity.
package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class MProgressDialog {
    private static Dialog dialog;

    public static void showProgress(Context context) {
        showProgress(context, "");
    }

    public static void showProgress(Context context, String msg) {
        dismissProgress();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        Dialog d = MStatusDialog.boxDialog(context, new android.widget.ProgressBar(context));
        TextView message = (TextView) d.findViewById(android.R.id.message);
        message.setText(msg);
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        d.setCancelable(false);
        d.show();
        dialog = d;
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
        dialog = null;
    }
}
