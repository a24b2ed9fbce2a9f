// Replacement of MNProgressHUD (com.maning.mndialoglibrary, not served).
package com.maning.mndialoglibrary.listeners;

public interface OnDialogDismissListener { void onDismiss(); }
