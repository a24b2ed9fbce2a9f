// Replacement of MNProgressHUD (com.maning.mndialoglibrary, not served): a dialog with a
// horizontal progress bar (0-100) and a message, for uploads.
package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressBarDialog {
    private final Context context;
    private Dialog dialog;
    private ProgressBar bar;

    private MProgressBarDialog(Context context) { this.context = context; }

    public void showProgress(int progress, String message, boolean animate) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (dialog == null) {
            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setMinimumWidth((int) (200 * context.getResources().getDisplayMetrics().density));
            dialog = MStatusDialog.boxDialog(context, bar);
            dialog.setCancelable(false);
        }
        // The bar jumps straight to the value, and animate is ignored, while the library animates
        // the change.
        bar.setProgress(progress);
        ((TextView) dialog.findViewById(android.R.id.message)).setText(message);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        /**
         * Ignored: the bar is always horizontal here, while the library also offers a circular
         * style.
         */
        public Builder setStyle(int style) { return this; }

        public MProgressBarDialog build() { return new MProgressBarDialog(context); }
    }
}
