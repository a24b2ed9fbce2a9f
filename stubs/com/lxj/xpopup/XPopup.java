// Replacement of XPopup (com.lxj.xpopup, not served): the Builder that configures and makes the
// popups of this package.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private Boolean dismissOnBackPressed;
        private Boolean dismissOnTouchOutside;
        private Boolean hasShadowBg;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) { this.context = context; }

        public Builder dismissOnBackPressed(Boolean value) { dismissOnBackPressed = value; return this; }

        public Builder dismissOnTouchOutside(Boolean value) { dismissOnTouchOutside = value; return this; }

        public Builder hasShadowBg(Boolean value) { hasShadowBg = value; return this; }

        public Builder isDestroyOnDismiss(boolean value) { info.isDestroyOnDismiss = value; return this; }

        /**
         * Only stored: every popup here lies over the decor view whatever this says, while XPopup
         * uses isViewMode to pick a view instead of a dialog.
         */
        public Builder isViewMode(boolean value) { info.isViewMode = value; return this; }

        /**
         * No popup here reads enableDrag, so nothing can be dragged; in XPopup, a BottomPopupView
         * follows the finger and closes when dragged down.
         */
        public Builder enableDrag(boolean value) { info.enableDrag = value; return this; }

        public Builder customHostLifecycle(Lifecycle lifecycle) { info.hostLifecycle = lifecycle; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }

        public Builder atView(View view) { info.atView = view; return this; }

        public Builder popupPosition(PopupPosition position) { info.popupPosition = position; return this; }

        public Builder offsetY(int offsetY) { info.offsetY = offsetY; return this; }

        /** Hands the options to the popup; those not set keep the popup's own defaults. */
        private <T extends BasePopupView> T apply(T popup) {
            PopupInfo own = popup.popupInfo;
            if (dismissOnBackPressed != null) own.isDismissOnBackPressed = dismissOnBackPressed;
            if (dismissOnTouchOutside != null) own.isDismissOnTouchOutside = dismissOnTouchOutside;
            if (hasShadowBg != null) own.hasShadowBg = hasShadowBg;
            own.isDestroyOnDismiss = info.isDestroyOnDismiss;
            own.isViewMode = info.isViewMode;
            own.enableDrag = info.enableDrag;
            own.hostLifecycle = info.hostLifecycle;
            own.xPopupCallback = info.xPopupCallback;
            own.atView = info.atView;
            own.popupPosition = info.popupPosition;
            own.offsetY = info.offsetY;
            return popup;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context);
            popup.setTitleContent(title, content).setCancelText(cancelBtnText).setConfirmText(confirmBtnText)
                    .setListener(confirmListener, cancelListener);
            popup.isHideCancel = isHideCancel;
            return apply(popup);
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return apply(new CenterListPopupView(context).setStringData(title, data, listener));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context).setTitle(title));
        }
    }
}
