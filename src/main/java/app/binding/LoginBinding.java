/*
 * Declares the view references and the bindable view model for the activity_login layout, plus
 * static factories that inflate that layout or wrap an inflated view. The model sits in the public
 * viewModel field, which getViewModel reads. The abstract setViewModel is implemented in
 * LoginBindingImpl, where it also marks the bindings dirty and requests a rebind. The inflate and
 * bind forms without a component delegate to the deprecated forms using the default binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alneza.shuhua.R;
import com.alneza.shuhua.ui.login.viewmodel.LoginViewModel;
import com.zt.commonlib.widget.SuperEditView;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final SuperEditView accountInput;

  @NonNull
  public final SuperEditView passwordInput;

  @NonNull
  public final ImageView agreeCheckBox;

  @Bindable
  public LoginViewModel viewModel;

  /**
   * The views arrive already cast by the subclass in its slot order and are stored unchanged.
   */
  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintText, TextView forgotPasswordText, TextView agreementText, TextView loginText,
      LinearLayout formLayout, SuperEditView accountInput, SuperEditView passwordInput,
      ImageView agreeCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
    this.forgotPasswordText = forgotPasswordText;
    this.agreementText = agreementText;
    this.loginText = loginText;
    this.formLayout = formLayout;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.agreeCheckBox = agreeCheckBox;
  }

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implementations must store the model and schedule a rebind so the views reflect it.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixes the layout id to activity_login; the other inflate forms end up here or in the detached
   * form below.
   */
  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, as the one-argument form does.
   */
  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static LoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from activity_login.
   */
  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginBinding)bind(component, view, R.layout.activity_login);
  }
}
