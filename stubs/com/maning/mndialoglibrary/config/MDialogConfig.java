// Replacement of MNProgressHUD (com.maning.mndialoglibrary, not served): dialog options.
package com.maning.mndialoglibrary.config;

import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

/**
 * Keeps only the dismiss listener; the library's config also sets looks.
 */
public class MDialogConfig {
    public OnDialogDismissListener onDialogDismissListener;

    public static class Builder {
        private final MDialogConfig config = new MDialogConfig();

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            config.onDialogDismissListener = listener;
            return this;
        }

        public MDialogConfig build() { return config; }
    }
}
