// Replacement of XPopup (com.lxj.xpopup, not served): a popup opened next to Builder.atView,
// below it unless popupPosition says otherwise, moved by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) { super(context); }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        if (popupInfo.atView == null) {
            lp.gravity = Gravity.CENTER;
            return lp;
        }
        int[] at = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        lp.leftMargin = at[0] + popupInfo.offsetX;
        lp.topMargin = at[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        // Without PopupPosition.Top it always opens below; XPopup opens above instead when the
        // room below is too small.
        if (popupInfo.popupPosition == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.topMargin = 0;
            lp.bottomMargin = getResources().getDisplayMetrics().heightPixels - at[1] - popupInfo.offsetY;
        }
        return lp;
    }
}
