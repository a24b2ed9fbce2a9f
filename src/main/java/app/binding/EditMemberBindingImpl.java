/*
 * Concrete binding for ac_edit_member that keeps three edit texts and two check icons in step with
 * the view model's user info, in both directions. Setting the model, or a change notification from
 * the observed user-info field or user object, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits, re-registers listeners on the current
 * field and user object, reads only the properties whose bits are set and writes them into the
 * views. The three inverse listeners work the other way, copying edited text back into the user
 * object, and all flag updates lock on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alneza.shuhua.R;

public class EditMemberBindingImpl extends EditMemberBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to fixed slots in the bindings array. Slots 0 to 5 are not listed because
    // mapBindings finds those views by their binding tags, which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 6);
    sViewsWithIds.put(R.id.btn_header, 7);
    sViewsWithIds.put(R.id.tv_name_tag, 9);
    sViewsWithIds.put(R.id.tv_sex, 11);
    sViewsWithIds.put(R.id.btn_sex_man, 12);
    sViewsWithIds.put(R.id.btn_sex_woman, 13);
    sViewsWithIds.put(R.id.tv_age, 14);
    sViewsWithIds.put(R.id.tv_signature, 15);
    sViewsWithIds.put(R.id.tv_person_tags, 16);
    sViewsWithIds.put(R.id.tag_list, 17);
    sViewsWithIds.put(R.id.all_tag_list, 18);
    sViewsWithIds.put(R.id.view, 19);
  }

  // views
  @NonNull
  public final RelativeLayout mboundView0;

  /**
   * Same object as maleCheck, since both are read from bindings slot 2. executeBindings draws the
   * male check drawable into this field.
   */
  @NonNull
  public final ImageView maleCheckIcon;

  /**
   * Same object as femaleCheck, since both come from bindings slot 3. It receives the female check
   * drawable.
   */
  @NonNull
  public final ImageView femaleCheckIcon;

  // listeners
  public InverseBindingListener nicknameandroidTextAttrChanged = new InverseBindingListener() {
    // Called by the text watcher on nicknameInput after each edit. It walks from the model to its
    // userInfo field to that field's current value, and if any link is null the typed text is
    // dropped rather than stored.
    @Override
    public void onChange() {
      // Inverse of viewModel.userInfo.nickName
      //         is viewModel.userInfo.setNickName((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nicknameInput);
      // localize variables for thread safety
      boolean viewModelUserInfoNickNameJavaLangObjectNull = false;
      // viewModel.userInfo
      androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo> viewModelUserInfo = null;
      // viewModel
      com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.userInfo.get()
      com.alneza.shuhua.bean.UserInfo viewModelUserInfo1 = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelUserInfo = viewModel.getUserInfo();

        viewModelUserInfoNickNameJavaLangObjectNull = (viewModelUserInfo) != (null);
        if (viewModelUserInfoNickNameJavaLangObjectNull) {


          viewModelUserInfo1 = viewModelUserInfo.get();

          viewModelUserInfoNickNameJavaLangObjectNull = (viewModelUserInfo1) != (null);
          if (viewModelUserInfoNickNameJavaLangObjectNull) {


            // Storing the nickname does not touch mDirtyFlags here. The nickname bit 0x8 is set
            // only if the user object then reports property id 4 through onFieldChange.
            viewModelUserInfo1.setNickName(((java.lang.String) (callbackArg_0)));
          }
        }
      }
    }
  };
  public InverseBindingListener ageandroidTextAttrChanged = new InverseBindingListener() {
    // Follows the same null-guarded path as the nickname listener but reads ageInput. The age is
    // kept as a string, so an empty field stores an empty string rather than null or a number.
    @Override
    public void onChange() {
      // Inverse of viewModel.userInfo.age
      //         is viewModel.userInfo.setAge((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(ageInput);
      // localize variables for thread safety
      boolean viewModelUserInfoAgeJavaLangObjectNull = false;
      // viewModel.userInfo
      androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo> viewModelUserInfo = null;
      // viewModel
      com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel viewModel = mViewModel;
      // viewModel.userInfo.get()
      com.alneza.shuhua.bean.UserInfo viewModelUserInfo1 = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelUserInfo = viewModel.getUserInfo();

        viewModelUserInfoAgeJavaLangObjectNull = (viewModelUserInfo) != (null);
        if (viewModelUserInfoAgeJavaLangObjectNull) {


          viewModelUserInfo1 = viewModelUserInfo.get();

          viewModelUserInfoAgeJavaLangObjectNull = (viewModelUserInfo1) != (null);
          if (viewModelUserInfoAgeJavaLangObjectNull) {


            viewModelUserInfo1.setAge(((java.lang.String) (callbackArg_0)));
          }
        }
      }
    }
  };
  public InverseBindingListener signatureandroidTextAttrChanged = new InverseBindingListener() {
    // Same path again for signatureInput, written through setPersonalitySign. A null model, field
    // or user object discards the edit.
    @Override
    public void onChange() {
      // Inverse of viewModel.userInfo.personalitySign
      //         is viewModel.userInfo.setPersonalitySign((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(signatureInput);
      // localize variables for thread safety
      boolean viewModelUserInfoPersonalitySignJavaLangObjectNull = false;
      // viewModel
      com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel viewModel = mViewModel;
      // viewModel.userInfo.get()
      com.alneza.shuhua.bean.UserInfo viewModelUserInfo = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.userInfo
      androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo> viewModelUserInfo1 = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelUserInfo1 = viewModel.getUserInfo();

        viewModelUserInfoPersonalitySignJavaLangObjectNull = (viewModelUserInfo1) != (null);
        if (viewModelUserInfoPersonalitySignJavaLangObjectNull) {


          viewModelUserInfo = viewModelUserInfo1.get();

          viewModelUserInfoPersonalitySignJavaLangObjectNull = (viewModelUserInfo) != (null);
          if (viewModelUserInfoPersonalitySignJavaLangObjectNull) {


            viewModelUserInfo.setPersonalitySign(((java.lang.String) (callbackArg_0)));
          }
        }
      }
    }
  };

  /**
   * Asks mapBindings for 20 slots, because the highest index used is 19 (R.id.view). It then hands
   * the filled array to the second constructor.
   */
  public EditMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  public EditMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 as the local field count because two observables are tracked: slot 0 for the user
    // object and slot 1 for the field holding it. These match the ids used in updateRegistration
    // and onFieldChange. The views follow by array index; for example, slot 18 becomes memberList
    // and slot 1 becomes nicknameInput.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        );
    // Clears the tags mapBindings used to find these views, which frees each view's tag for other
    // uses.
    this.nicknameInput.setTag(null);
    this.ageInput.setTag(null);
    this.signatureInput.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.maleCheckIcon = (android.widget.ImageView) bindings[2];
    this.maleCheckIcon.setTag(null);
    this.femaleCheckIcon = (android.widget.ImageView) bindings[3];
    this.femaleCheckIcon.setTag(null);
    // Tags the root with this binding so later bind calls on the same view can find it.
    setRootTag(root);
    // Runs after the field initializer of mDirtyFlags, so the all-ones start value is replaced by
    // 0x80 and the first pass does a full bind, including installing the text watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is the full-refresh bit. Every setter mask in executeBindings (0x8f, 0x97, 0xa7,
        // 0xc7) includes it, and it is the only bit that installs the text watchers.
        mDirtyFlags = 0x80L;
    }
    // Schedules executeBindings instead of running it now, so several invalidations before the
    // next frame collapse into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is pending. In this class the flags return to zero only inside
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // 7 is the generated BR id of the viewModel variable
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (7 == variableId) {
      setViewModel((com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel) variable);
    }
    else {
      // Unknown ids return false, so callers of the generic setVariable can tell that this layout
      // declares no such variable.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel ViewModel) {
    // The model reference is stored outside the lock; only the dirty bit is set under it.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is part of every view mask in executeBindings, so a new model refreshes all five bound
      // views.
      mDirtyFlags |= 0x4L;
    }
    // Tells observers of this binding that property 7 changed, before the rebind is requested.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
    // tells the base class to rebind; false means the change is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUserInfo((com.alneza.shuhua.bean.UserInfo) object, fieldId);
      case 1 :
        return onChangeViewModelUserInfoField((androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo>) object, fieldId);
    }
    return false;
  }
  // fieldId values are generated BR property ids; each marks the dirty bit of the views it affects
  public final boolean onChangeViewModelUserInfo(com.alneza.shuhua.bean.UserInfo ViewModelUserInfo, int fieldId) {
    // Property id 0 is the catch-all notification and sets 0x1, a bit that every view mask
    // includes. For example, id 5 sets 0x40, and only the signature mask 0xc7 contains that bit,
    // so only signatureInput is reset.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 1) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelUserInfoField(androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo> ViewModelUserInfo, int fieldId) {
    // The field reports either a wholesale change (id 0), which sets 0x2 so every view reloads
    // from the new user object, or id 6, which marks only the sex icons through 0x10.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Flags are copied and cleared in one locked step. A change notified while the views are being
    // set therefore adds fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<com.alneza.shuhua.bean.UserInfo> viewModelUserInfo = null;
    com.alneza.shuhua.bean.UserInfo viewModelUserInfoGet = null;
    java.lang.String viewModelUserInfoAge = null;
    java.lang.Integer viewModelUserInfoSex = null;
    java.lang.String viewModelUserInfoNickName = null;
    com.alneza.shuhua.ui.auth.viewmodel.EditMemberViewModel viewModel = mViewModel;
    boolean userInfoSexInt1 = false;
    boolean userInfoSexInt = false;
    int viewModelUserInfoSexInt = 0;
    android.graphics.drawable.Drawable viewModelUserInfoSexInt1Int1MaleCheckIconAndroidDrawableIconSelectedMaleCheckIconAndroidDrawableIconUnSelect = null;
    java.lang.String viewModelUserInfoPersonalitySign = null;
    android.graphics.drawable.Drawable viewModelUserInfoSexFemaleCheckIconAndroidDrawableIconUnSelectFemaleCheckIconAndroidDrawableIconSelected = null;

    // 0xff covers all eight bits from 0x1 to 0x80, so the model and its user info are read
    // whenever anything is dirty.
    if ((dirtyFlags & 0xffL) != 0) {



        if (viewModel != null) {
          // read viewModel.userInfo
          viewModelUserInfo = viewModel.getUserInfo();
        }
        // Registering on every pass moves the listener from a replaced field, or from null, to the
        // current one. Slot 1 must match its case in onFieldChange.
        updateRegistration(1, viewModelUserInfo);


        if (viewModelUserInfo != null) {
          // read viewModel.userInfo.get()
          viewModelUserInfoGet = viewModelUserInfo.get();
        }
        // The user object is re-registered under slot 0 in the same way. When either link is null,
        // nothing is watched and the views below receive null values.
        updateRegistration(0, viewModelUserInfoGet);


        // 0xc7 is 0x80 | 0x40 | 0x4 | 0x2 | 0x1: a full refresh, a personalitySign change, a new
        // model, a new user object or a catch-all user change.
        if ((dirtyFlags & 0xc7L) != 0) {

                if (viewModelUserInfoGet != null) {
                  // read viewModel.userInfo.personalitySign
                  viewModelUserInfoPersonalitySign = viewModelUserInfoGet.getPersonalitySign();
                }
        }
        // 0x97 uses the sex property bit 0x10 in place of 0x40, so only sex-related changes
        // recompute the icons.
        if ((dirtyFlags & 0x97L) != 0) {

                // safeUnbox below turns a null sex into 0. A user with no sex set, or no user at
                // all, therefore shows the female icon selected. A value of 1 selects the male
                // icon, and any other value, such as 2, leaves both unselected.
                if (viewModelUserInfoGet != null) {
                  // read viewModel.userInfo.sex
                  viewModelUserInfoSex = viewModelUserInfoGet.getSex();
                }


                // read ViewDataBinding.safeUnbox(viewModel.userInfo.sex)
                viewModelUserInfoSexInt = ViewDataBinding.safeUnbox(viewModelUserInfoSex);


                // read (ViewDataBinding.safeUnbox(viewModel.userInfo.sex)) == (1)
                userInfoSexInt1 = (viewModelUserInfoSexInt) == (1);
                // read (ViewDataBinding.safeUnbox(viewModel.userInfo.sex)) == (0)
                userInfoSexInt = (viewModelUserInfoSexInt) == (0);
            if((dirtyFlags & 0x97L) != 0) {
                if(userInfoSexInt1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x97L) != 0) {
                if(userInfoSexInt) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        // read (ViewDataBinding.safeUnbox(viewModel.userInfo.sex)) == (1) ? @drawable/icon_check_selected : @drawable/icon_check_un_select
        viewModelUserInfoSexInt1Int1MaleCheckIconAndroidDrawableIconSelectedMaleCheckIconAndroidDrawableIconUnSelect = ((userInfoSexInt1) ? (AppCompatResources.getDrawable(maleCheckIcon.getContext(), R.drawable.icon_check_selected)) : (AppCompatResources.getDrawable(maleCheckIcon.getContext(), R.drawable.icon_check_un_select)));
        // read (ViewDataBinding.safeUnbox(viewModel.userInfo.sex)) == (0) ? @drawable/icon_check_selected : @drawable/icon_check_un_select
        viewModelUserInfoSexFemaleCheckIconAndroidDrawableIconUnSelectFemaleCheckIconAndroidDrawableIconSelected = ((userInfoSexInt) ? (AppCompatResources.getDrawable(femaleCheckIcon.getContext(), R.drawable.icon_check_selected)) : (AppCompatResources.getDrawable(femaleCheckIcon.getContext(), R.drawable.icon_check_un_select)));
        }

        // 0xa7 carries the age property bit 0x20 alongside the shared bits.
        if ((dirtyFlags & 0xa7L) != 0) {

                if (viewModelUserInfoGet != null) {
                  // read viewModel.userInfo.age
                  viewModelUserInfoAge = viewModelUserInfoGet.getAge();
                }
        }
        // 0x8f carries the nickname property bit 0x8 alongside the shared bits.
        if ((dirtyFlags & 0x8fL) != 0) {

                if (viewModelUserInfoGet != null) {
                  // read viewModel.userInfo.nickName
                  viewModelUserInfoNickName = viewModelUserInfoGet.getNickName();
                }
        }
    }
    // On the first pass this runs before the watcher is installed. On later passes the text
    // adapter leaves equal text untouched, so a rebind after a user edit does not reset the cursor
    // or re-enter the inverse listener.
    if ((dirtyFlags & 0x8fL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameInput, viewModelUserInfoNickName);
    }
    // Only a full refresh installs the watchers. The adapter replaces any watcher it set before,
    // so repeated invalidateAll calls do not stack duplicates.
    if ((dirtyFlags & 0x80L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nicknameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nicknameandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ageandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signatureInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, signatureandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xa7L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageInput, viewModelUserInfoAge);
    }
    if ((dirtyFlags & 0xc7L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureInput, viewModelUserInfoPersonalitySign);
    }
    // Both icons are set in the same pass from the same sex value, so they cannot disagree.
    if ((dirtyFlags & 0x97L) != 0) {

        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.maleCheckIcon, viewModelUserInfoSexInt1Int1MaleCheckIconAndroidDrawableIconSelectedMaleCheckIconAndroidDrawableIconUnSelect);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.femaleCheckIcon, viewModelUserInfoSexFemaleCheckIconAndroidDrawableIconUnSelectFemaleCheckIconAndroidDrawableIconSelected);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
