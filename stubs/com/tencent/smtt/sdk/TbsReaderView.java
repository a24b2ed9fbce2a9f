// Stand-in for Tencent X5 (TBS): the document reader is a plain view. It reads documents with the
// X5 core, and there is never one here (see QbSdk), so preOpen answers false and opens nothing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) { super(context); }

    /** Whether the core can show a file of type [ext]: never without an X5 core. */
    public boolean preOpen(String ext, boolean isTemp) { return false; }

    public void openFile(Bundle params) { }

    public void onStop() { }
}
