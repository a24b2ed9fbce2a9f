// Replacement of XPopup (com.lxj.xpopup, not served): a popup is a view laid over the activity's
// window (its decor view), with a dimmed background, outside-tap and back-key dismissal, and a
// lifecycle of its own (CREATED once built, RESUMED while shown; DESTROYED once a popup built with
// isDestroyOnDismiss has left the window, which it does after the dismiss animation).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout contentFrame;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean created;
    private boolean showing;
    /** Takes the dismissed popup off the window once its dismiss animation (300 ms) has run. */
    private final Runnable detachTask = () -> {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentFrame = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        contentFrame.setClickable(true);
        setOnClickListener(v -> {
            if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)
                    && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed(this))) {
                dismiss();
            }
            return true;
        });
    }

    private static int limit(int spec, int fixed, int max) {
        if (fixed > 0) return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
        if (max > 0) {
            int size = MeasureSpec.getSize(spec);
            return MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, max) : max, MeasureSpec.AT_MOST);
        }
        return spec;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected int getImplLayoutId() { return 0; }

    protected int getMaxWidth() { return popupInfo.maxWidth; }

    protected int getMaxHeight() { return popupInfo.maxHeight; }

    protected int getPopupWidth() { return popupInfo.popupWidth; }

    protected int getPopupHeight() { return popupInfo.popupHeight; }

    /** Where the content sits in the window; subclasses place it. */
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected void onCreate() { }

    protected void beforeShow() { }

    protected void onShow() { }

    protected void doAfterShow() {
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
    }

    protected void onDismiss() { }

    public View getPopupImplView() {
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }

    public boolean isShow() { return showing; }

    public boolean isDismiss() { return !showing; }

    protected Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The window the popup is laid over (the activity's). */
    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getWindow();
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                contentFrame.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, false));
            }
            addView(contentFrame);
            Lifecycle host = popupInfo.hostLifecycle != null ? popupInfo.hostLifecycle
                    : activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
            if (host != null) {
                host.addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dismiss();
                        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
                    }
                });
            }
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        contentFrame.setLayoutParams(contentLayoutParams());
        // The shadow colour is set at once; XPopup fades its shadow in and out with the popup.
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x7F000000);
        beforeShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        removeCallbacks(detachTask);
        setVisibility(VISIBLE);
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
        requestFocus();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // The popup appears fully at once; XPopup runs its show animation first and calls onShow
        // after it ends.
        post(this::doAfterShow);
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Called from a worker thread (a network callback): the view is removed on the main
            // thread, where XPopup does its removal too.
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        showing = false;
        // Hidden at once with no animation; XPopup plays its dismiss animation before taking the
        // view off.
        setVisibility(GONE);
        postDelayed(detachTask, 300);
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!showing && popupInfo.isDestroyOnDismiss) lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void dismissWith(Runnable runnable) {
        dismiss();
        // The runnable runs right away; XPopup runs it only after the dismiss animation has ended.
        if (runnable != null) runnable.run();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }
}
