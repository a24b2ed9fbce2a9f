// Replacement of XPopup (com.lxj.xpopup, not served): a full-width popup at the window's bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) { super(context); }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        // Cannot be dragged down to close, unlike XPopup's BottomPopupView.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
