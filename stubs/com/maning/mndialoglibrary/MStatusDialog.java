// Replacement of MNProgressHUD (com.maning.mndialoglibrary, not served): a short status message
// with an icon that closes itself after two seconds and then calls the config's dismiss listener.
package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.maning.mndialoglibrary.config.MDialogConfig;

public class MStatusDialog {
    private final Context context;
    private final MDialogConfig config;
    private Dialog dialog;

    public MStatusDialog(Context context) { this(context, new MDialogConfig()); }

    public MStatusDialog(Context context, MDialogConfig config) {
        this.context = context;
        this.config = config == null ? new MDialogConfig() : config;
    }

    /** A dark rounded box holding the given view above a message line (id android.R.id.message). */
    static Dialog boxDialog(Context context, View top) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(top);
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public void show(String msg, Drawable drawable) {
        show(msg, drawable, 2000);
    }

    public void show(String msg, Drawable drawable, long delayMillis) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(drawable);
        dialog = boxDialog(context, icon);
        ((TextView) dialog.findViewById(android.R.id.message)).setText(msg);
        dialog.setOnDismissListener(d -> {
            if (config.onDialogDismissListener != null) config.onDialogDismissListener.onDismiss();
        });
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delayMillis);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
    }
}
