/*
 * Declares the RecyclerView, separator view and action text of the activity_setting layout, and
 * the static factories that inflate it or wrap an existing view. The inflate and bind forms
 * without a component supply the default binding component and delegate to the deprecated forms.
 * Those call into ViewDataBinding with the layout id fixed, so every path yields a binding over
 * that one layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alneza.shuhua.R;

public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so only generic View calls are available without a cast.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView actionText;

  /**
   * Views are stored in the order the subclass reads them from its bindings slots.
   */
  public SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, View separatorView, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.actionText = actionText;
  }

  /**
   * Inflates into the given parent, attaching only when attachToRoot is true.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * With no parent the tree is inflated detached (null parent, attachToRoot false), leaving the
   * caller to add it to a hierarchy.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one.
   */
  public static SettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_setting.
    return (SettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
