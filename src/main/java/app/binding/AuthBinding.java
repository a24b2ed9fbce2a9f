/*
 * Abstract data-binding class for the activity_auth layout. It holds typed references to nine of
 * that layout's views and the bound view model. Every static inflate and bind factory ends in the
 * base class's inflateInternal or bind with R.layout.activity_auth, so each instance is tied to
 * that one layout. A concrete subclass must supply setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alneza.shuhua.R;
import com.alneza.shuhua.ui.auth.viewmodel.AuthViewModel;
import com.zt.commonlib.widget.SuperEditView;

public abstract class AuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final SuperEditView phoneInput;

  @NonNull
  public final SuperEditView codeInput;

  @NonNull
  public final ImageView showPasswordIcon;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  /**
   * Backing field of the bindable view model variable. It stays null until setViewModel stores a
   * model, and getViewModel returns it unchanged.
   */
  @Bindable
  public AuthViewModel mViewModel;

  /**
   * Only stores the views it is handed. _localFieldCount tells the base class how many observable
   * slots the subclass will register.
   */
  public AuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, TextView titleText, ImageView closeIcon, ImageView backIcon,
      SuperEditView phoneInput, SuperEditView codeInput, ImageView showPasswordIcon,
      ImageView clearPhoneIcon, ImageView clearCodeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.backIcon = backIcon;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.showPasswordIcon = showPasswordIcon;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set on DataBindingUtil, which may be null, so callers need not
    // pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is returned
    // unattached. The layout id fixed here decides which binding the base class builds.
    return ViewDataBinding.<AuthBinding>inflateInternal(inflater, R.layout.activity_auth, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AuthBinding>inflateInternal(inflater, R.layout.activity_auth, null, false, component);
  }

  /**
   * Expects a view already inflated from activity_auth and wraps it instead of inflating a new
   * one.
   */
  public static AuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthBinding)bind(component, view, R.layout.activity_auth);
  }
}
