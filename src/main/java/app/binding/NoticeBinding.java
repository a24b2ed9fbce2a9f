/*
 * Abstract data-binding class for the ac_notice layout, which exposes no views or variables, so
 * only the root is reachable. Its static inflate and bind overloads all resolve to the base class
 * with R.layout.ac_notice, and the shorter forms supply DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alneza.shuhua.R;

public abstract class NoticeBinding extends ViewDataBinding {
  /**
   * The count is passed straight to the base class; the shown subclass passes zero because it
   * observes nothing.
   */
  public NoticeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoticeBinding>inflateInternal(inflater, R.layout.ac_notice, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoticeBinding>inflateInternal(inflater, R.layout.ac_notice, null, false, component);
  }

  public static NoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing ac_notice view rather than inflating one, and casts the result to this
    // type.
    return (NoticeBinding)bind(component, view, R.layout.ac_notice);
  }
}
