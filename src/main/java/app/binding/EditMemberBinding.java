/*
 * Abstract data-binding class for the ac_edit_member layout. Its public final fields expose the
 * layout's lists, text inputs, check icons, labels and containers by type, and mViewModel carries
 * the bound EditMemberViewModel. Construction only stores what a subclass passes in. The static
 * inflate and bind overloads all route to the base class with R.layout.ac_edit_member, and the
 * shorter forms fill in DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alneza.shuhua.R;
import com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel;

public abstract class EditMemberBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final FrameLayout sexFemaleLayout;

  @NonNull
  public final LinearLayout sexMaleLayout;

  @NonNull
  public final LinearLayout sexFemaleContainer;

  @NonNull
  public final EditText nicknameInput;

  @NonNull
  public final EditText ageInput;

  @NonNull
  public final EditText signatureInput;

  @NonNull
  public final ImageView maleCheck;

  @NonNull
  public final ImageView femaleCheck;

  @NonNull
  public final RecyclerView personTagsList;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final TextView nameTagLabel;

  @NonNull
  public final TextView personTagsLabel;

  @NonNull
  public final TextView tagsLabel;

  @NonNull
  public final TextView sexLabel;

  @NonNull
  public final TextView signatureLabel;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel. It is null
   * until a model is set, or after null is passed.
   */
  @Bindable
  public EditMemberViewModel mViewModel;

  /**
   * Every view is assigned by position. The argument order must match the order in which the
   * subclass passes its bindings-array entries, because a mismatch only shows up as a failed cast
   * there or as a field holding an unexpected view.
   */
  public EditMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView memberList, FrameLayout sexFemaleLayout, LinearLayout sexMaleLayout,
      LinearLayout sexFemaleContainer, EditText nicknameInput, EditText ageInput,
      EditText signatureInput, ImageView maleCheck, ImageView femaleCheck,
      RecyclerView personTagsList, View topDivider, TextView ageLabel, TextView nameTagLabel,
      TextView personTagsLabel, TextView tagsLabel, TextView sexLabel, TextView signatureLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberList = memberList;
    this.sexFemaleLayout = sexFemaleLayout;
    this.sexMaleLayout = sexMaleLayout;
    this.sexFemaleContainer = sexFemaleContainer;
    this.nicknameInput = nicknameInput;
    this.ageInput = ageInput;
    this.signatureInput = signatureInput;
    this.maleCheck = maleCheck;
    this.femaleCheck = femaleCheck;
    this.personTagsList = personTagsList;
    this.topDivider = topDivider;
    this.ageLabel = ageLabel;
    this.nameTagLabel = nameTagLabel;
    this.personTagsLabel = personTagsLabel;
    this.tagsLabel = tagsLabel;
    this.sexLabel = sexLabel;
    this.signatureLabel = signatureLabel;
  }

  public abstract void setViewModel(@Nullable EditMemberViewModel viewModel);

  @Nullable
  public EditMemberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload with no parent, so the root view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here ties the returned object to ac_edit_member. When attachToRoot is
    // false, root only supplies layout parameters.
    return ViewDataBinding.<EditMemberBinding>inflateInternal(inflater, R.layout.ac_edit_member, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EditMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditMemberBinding>inflateInternal(inflater, R.layout.ac_edit_member, null, false, component);
  }

  public static EditMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated ac_edit_member view instead of inflating a new one, and casts the
    // result to this type.
    return (EditMemberBinding)bind(component, view, R.layout.ac_edit_member);
  }
}
