// Stand-in for Tencent X5 (TBS), a browser engine that cannot be had here: there is never an X5
// core, so start-up reports "not X5" and the app falls back to the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) { }

    public static void setDownloadWithoutWifi(boolean enabled) { }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) return;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
