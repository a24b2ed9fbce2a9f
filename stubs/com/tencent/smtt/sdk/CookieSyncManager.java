// Stand-in for Tencent X5 (TBS): cookie syncing over android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.webkit.CookieManager;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager getInstance() { return INSTANCE; }

    public void sync() { CookieManager.getInstance().flush(); }

    public void stopSync() { sync(); }
}
