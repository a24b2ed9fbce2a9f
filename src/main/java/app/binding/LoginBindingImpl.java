/*
 * Binds one view-model value in the login layout: the agree flag, an ObservableField<Boolean>,
 * chooses the checked or unchecked drawable of agreeCheckBox. setViewModel and the listener on
 * slot 0 set dirty bits and request a rebind. executeBindings then takes those bits under the
 * lock, re-reads the flag and sets the image. The other views are only located, through the id
 * table and the bindings array, for callers to use.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.alneza.shuhua.R;

public class LoginBindingImpl extends LoginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2–7 are found by id. Slot 0 is the root form layout and slot 1 the check image,
        // the two views whose tags the constructor clears.
        sViewsWithIds.put(R.id.et_user_captcha, 2);
        sViewsWithIds.put(R.id.et_user_name, 3);
        sViewsWithIds.put(R.id.btn_captcha, 4);
        sViewsWithIds.put(R.id.btn_rule, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.btn_yinsi, 7);
    }
    /**
     * 0x1 marks the agree field, 0x2 a new view model and 0x4 a full refresh. -1 keeps everything
     * pending until invalidateAll narrows it.
     */
    public long mDirtyFlags = -1L;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot, used for the agree field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zt.commonlib.widget.SuperEditView) bindings[3]
            , (com.zt.commonlib.widget.SuperEditView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.formLayout.setTag(null);
        this.agreeCheckBox.setTag(null);
        setRootTag(root);
        // Queues the first pass, which sets the initial check drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so a full refresh re-reads the flag and resets the
                // drawable.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 7 return false. A value for 7 that is not a LoginViewModel fails at the
        // cast.
        boolean variableSet = true;
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            setViewModel((com.alneza.shuhua.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alneza.shuhua.ui.login.viewmodel.LoginViewModel ViewModel) {
        // The inherited field is written first so the next pass sees the new model. Bit 0x2 makes
        // that pass re-register slot 0 on the new model's agree field.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot returns false without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onAgreeChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onAgreeChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAgree, int fieldId) {
        // Only a whole-value change (id 0, as sent by set) marks bit 0x1. Returning true asks for
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change arriving during the pass sets a new bit and
        // gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alneza.shuhua.ui.login.viewmodel.LoginViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelAgreeDrawable = null;
        java.lang.Boolean viewModelAgreeGetJavaLangBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAgree = null;

        // Any of the three bits leads to the same full read, since there is only one value to
        // bind.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.agree
                    if (viewModel != null) {
                        viewModelAgree = viewModel.getAgreeChecked();
                    }
                    // Points slot 0 at the current agree field, or at null without a model, so
                    // later set calls reach onAgreeChanged.
                    updateRegistration(0, viewModelAgree);


                    // read viewModel.agree.get()
                    if (viewModelAgree != null) {
                        viewModelAgreeGetJavaLangBoolean = viewModelAgree.get();
                    }


                    // a missing value counts as not agreed
                    boolean viewModelAgreeChecked = safeUnbox(viewModelAgreeGetJavaLangBoolean);
                // The 0x8/0x10 branch bits live only in the local copy and are not stored back.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelAgreeChecked) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.agree ? icon_check_agree : icon_check_unagree
                    viewModelAgreeDrawable = AppCompatResources.getDrawable(agreeCheckBox.getContext(), (viewModelAgreeChecked) ? (R.drawable.icon_check_agree) : (R.drawable.icon_check_unagree));
    }
        // Example: a field holding TRUE gives icon_check_agree. FALSE, a null value, a null field
        // or no model all give icon_check_unagree. The drawable is resolved through the check
        // image's own context.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.agreeCheckBox, viewModelAgreeDrawable);
        }
    }
}
