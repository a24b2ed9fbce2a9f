/*
 * Holds typed references to the app bar, back button, toolbar, title text and progress-bar web
 * view of the activity_custom_webview layout. It also offers static factories that inflate that
 * layout or wrap a view already inflated from it. The inflate and bind forms without a component
 * pass the default binding component on to the deprecated forms. Those hand off to ViewDataBinding
 * with the layout id fixed. The layout binds no variables (CustomWebviewBindingImpl ignores them
 * all), so callers only use the view fields.
 */
package app.binding;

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
import com.alneza.shuhua.R;
import com.zt.commonlib.widget.webview.X5ProgressBarWebView;

public abstract class CustomWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final X5ProgressBarWebView webView;

  /**
   * The local field count is passed straight to ViewDataBinding; the concrete subclass passes 0
   * because nothing is observed.
   */
  public CustomWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton backButton, Toolbar toolbar, TextView toolbarTitle,
      X5ProgressBarWebView webView) {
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
  public static CustomWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every form of inflate builds the same view tree.
    return ViewDataBinding.<CustomWebviewBinding>inflateInternal(inflater, R.layout.activity_custom_webview, root, attachToRoot, component);
  }

  /**
   * With no parent the tree is inflated detached (null parent, attachToRoot false), so the caller
   * must add the root view to a hierarchy itself.
   */
  @NonNull
  public static CustomWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomWebviewBinding>inflateInternal(inflater, R.layout.activity_custom_webview, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static CustomWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_custom_webview.
    return (CustomWebviewBinding)bind(component, view, R.layout.activity_custom_webview);
  }
}
