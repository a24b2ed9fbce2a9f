// Replacement of XPopup (com.lxj.xpopup, not served): a popup centred in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) { super(context); }

    /** Without a configured width a centred popup takes at most 80% of the window's width. */
    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth != 0 ? popupInfo.maxWidth : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
