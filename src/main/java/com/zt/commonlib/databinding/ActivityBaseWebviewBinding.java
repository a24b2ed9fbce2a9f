/*
 * Abstract data-binding class for the base web page layout. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which returns the Impl subclass. The constructor stores
 * the five views it is handed as final fields. The fields are @NonNull because the one layout
 * bound here always contains each of those views.
 */
package com.zt.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.zt.commonlib.R;
import com.zt.commonlib.widget.webview.X5ProgressBarWebView;

/**
 * Binding for activity_base_webview; holds the views by id.
 */
public abstract class ActivityBaseWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final X5ProgressBarWebView webview;

  /**
   * Only subclasses construct it; the views arrive already found, in the order the Impl maps them.
   */
  protected ActivityBaseWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton btnClose, Toolbar toolbar, TextView toolbarTitle,
      X5ProgressBarWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @NonNull
  public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one; attachToRoot
    // keeps its usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityBaseWebviewBinding>inflateInternal(inflater, R.layout.activity_base_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBaseWebviewBinding bind(@NonNull View view) {
    // Casts the inherited bind's result; the view must be the root of activity_base_webview and
    // carry its binding tag.
    return (ActivityBaseWebviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_webview);
  }
}
