/*
 * Holds typed references to the app bar, back button, toolbar, title text and platform WebView of
 * the activity_system_webview layout, with static factories to inflate it or wrap an inflated
 * view. The forms without a component pass the default binding component on to the deprecated
 * forms. Those call ViewDataBinding with the layout id fixed, so every path builds or wraps that
 * one layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alneza.shuhua.R;

public abstract class SystemWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The platform android.webkit.WebView, where the custom web view binding holds the progress-bar
   * web view instead.
   */
  @NonNull
  public final WebView webView;

  /**
   * Views are stored as given; the local field count goes straight to ViewDataBinding.
   */
  public SystemWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton backButton, Toolbar toolbar, TextView toolbarTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  /**
   * Inflates into the given parent, attaching only when attachToRoot is true.
   */
  @NonNull
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SystemWebviewBinding>inflateInternal(inflater, R.layout.activity_system_webview, root, attachToRoot, component);
  }

  /**
   * With no parent the tree is inflated detached (null parent, attachToRoot false), leaving the
   * caller to place the root view.
   */
  @NonNull
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SystemWebviewBinding>inflateInternal(inflater, R.layout.activity_system_webview, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static SystemWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_system_webview.
    return (SystemWebviewBinding)bind(component, view, R.layout.activity_system_webview);
  }
}
