// Replacement of XPopup (com.lxj.xpopup, not served): a titled list of choices; a tap hands the
// choice to the listener and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    public CenterListPopupView(@NonNull Context context) { super(context); }

    /**
     * XPopup's setStringData takes icon ids as its third argument and gets the listener through
     * setOnSelectListener; this stub takes the listener here, shows no icons or checked item, and
     * dismisses on every tap.
     */
    public CenterListPopupView setStringData(CharSequence title, String[] data, OnSelectListener listener) {
        contentFrame.removeAllViews();
        contentFrame.addView(buildList(this, title, data, listener));
        return this;
    }

    static LinearLayout buildList(com.lxj.xpopup.core.BasePopupView popup, CharSequence title, String[] data, OnSelectListener listener) {
        Context context = popup.getContext();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(0xFF888888);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            box.addView(tv);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(data[i]);
            item.setTextSize(16);
            item.setTextColor(0xFF222222);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                popup.dismiss();
            });
            box.addView(item);
        }
        return box;
    }
}
