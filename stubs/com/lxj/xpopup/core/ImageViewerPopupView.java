// Replacement of XPopup (com.lxj.xpopup, not served): shows one picture of a list over the
// window; a tap closes it, and a swipe sideways moves to the next or previous picture.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    protected final List<Object> urls = new ArrayList<>();
    protected int position;
    protected XPopupImageLoader imageLoader;
    protected boolean isShowSaveBtn = true;
    protected final ImageView imageView;
    protected int bgColor = 0xFF000000;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentFrame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int next = position + (vx < 0 ? 1 : -1);
                if (next >= 0 && next < urls.size()) {
                    position = next;
                    load();
                }
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || true);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        // srcView is ignored; XPopup uses it to zoom the picture out of that view and back into
        // it.
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        urls.clear();
        urls.add(url);
        position = 0;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        // Only stored: no save button is ever shown, unlike XPopup, which offers one to save the
        // picture.
        isShowSaveBtn = isShow;
        return this;
    }

    public ImageViewerPopupView setBgColor(int color) {
        bgColor = color;
        return this;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        setBackgroundColor(bgColor);
        load();
    }

    private void load() {
        if (imageLoader != null && position >= 0 && position < urls.size()) {
            imageLoader.loadImage(position, urls.get(position), imageView);
        }
    }
}
