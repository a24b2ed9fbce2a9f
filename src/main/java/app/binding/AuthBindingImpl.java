/*
 * Keeps a layout in step with its view model: four String ObservableFields from the model each set
 * the visibility of one view and the image of another, and the tip-message field also fills the
 * title text. setViewModel, setVariable and onFieldChange only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock, then
 * refreshes just the views whose bits are set. The constructor ends with invalidateAll, so the
 * first pass reads every field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alneza.shuhua.R;

import app.helper.ImageBindingAdapters;

public class AuthBindingImpl extends AuthBinding  {

    /**
     * Null here means the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are located by id, and each id maps to a fixed slot of
        // the bindings array. Here that is slots 9–11; slots 0–8 are filled by mapBindings without
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_card_num, 9);
        sViewsWithIds.put(R.id.et_name, 10);
        sViewsWithIds.put(R.id.btn_identification, 11);
    }
    /**
     * Bit set of pending work, guarded by synchronized(this). 0x1, 0x2, 0x4 and 0x8 mark the tip
     * message, front photo, back photo and holding photo fields (listener slots 0–3), 0x10 a new
     * view model and 0x20 a full refresh. Starting at -1 makes every bit pending until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout titleLayout;
    @NonNull
    public final android.widget.TextView titleText2;

    public AuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the size of the bindings array, one slot per view kept by this class or its
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The slots handed to the parent must stay in the order of its constructor's parameters. The 4
     * is the number of observable listener slots that updateRegistration uses in executeBindings.
     */
    public AuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.zt.commonlib.widget.SuperEditView) bindings[10]
            , (com.zt.commonlib.widget.SuperEditView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.closeIcon.setTag(null);
        this.backIcon.setTag(null);
        this.showPasswordIcon.setTag(null);
        this.clearPhoneIcon.setTag(null);
        this.clearCodeIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[2];
        this.titleText2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags loses nothing, because 0x20 lies inside every mask that
                // executeBindings tests (0x31, 0x32, 0x34, 0x38). One bit is therefore enough to
                // re-read and redraw everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that every writer of mDirtyFlags holds, so a bit set by a
        // listener callback is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 7 returns false, telling the caller the variable is not part of this
        // layout. For id 7, a value of another type fails at the cast with ClassCastException.
        boolean variableSet = true;
        // 7 is the id of the viewModel variable
        if (7 == variableId) {
            setViewModel((com.alneza.shuhua.ui.auth.viewmodel.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alneza.shuhua.ui.auth.viewmodel.AuthViewModel ViewModel) {
        // The model is stored before bit 0x10 is set, so the pass that follows reads the new
        // model. 0x10 is in all four masks, so every field is re-read and each listener slot is
        // re-pointed at the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from listener slot n (0–3, as registered in executeBindings) to the
        // handler that sets bit 1 << n. For example, slot 2 goes to onCaptionChanged and sets 0x4.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCaptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onHintChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // An ObservableField reports a replacement of its value through set with field id 0. Any
        // other id leaves the flags alone and returns false, while true tells the caller that a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onTitleChanged, for listener slot 1 and bit 0x2; the two handlers below do the
     * same for slots 2 and 3 with bits 0x4 and 0x8.
     */
    public final boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCaptionChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHintChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A field change that lands
        // during this pass then sets a fresh bit and gets its own pass, instead of being wiped by
        // a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works against one model even if
        // setViewModel runs meanwhile.
        com.alneza.shuhua.ui.auth.viewmodel.AuthViewModel viewModel = mViewModel;
        java.lang.String viewModelHint = null;
        java.lang.String viewModelCaption = null;
        java.lang.String viewModelTitle2 = null;
        int viewModelHintAndViewModelHintEmptyJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        int viewModelSubtitleAndViewModelSubtitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        int viewModelCaptionAndViewModelCaptionEmptyJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelSubtitle = null;
        int viewModelTitleAndViewModelTitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaption1 = null;

        // 0x3f is the union of all six request bits. With none set, every value keeps its null or
        // 0 default and none of the view updates below runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            // This block runs when the tip message field changed (0x1), the model changed (0x10)
            // or a full refresh is due (0x20). Bits of the other three fields do not trigger it.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.getTipMessage();
                    }
                    // Re-points listener slot 0 at the field just read, which is null when there
                    // is no model, so later set calls on that field arrive in onFieldChange as
                    // slot 0.
                    updateRegistration(0, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.get()
                        viewModelTitle2 = viewModelTitle1.get();
                    }


                    // read viewModel.title.get().empty
                    boolean viewModelTitleEmpty = android.text.TextUtils.isEmpty(viewModelTitle2);
                // The 0x400/0x800 branch bits go only into the local copy. mDirtyFlags was already
                // cleared, so they do not carry into the next pass.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelTitleEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.title.get().empty ? View.GONE : View.VISIBLE
                    viewModelTitleAndViewModelTitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE = ((viewModelTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Example: when only the front photo field changed, the flags are 0x2. Only this block
            // and the matching 0x32 update run, so the title, back photo and holding photo views
            // are left untouched.
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.subtitle
                    viewModelSubtitle1 = null;
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle1 = viewModel.getFrontPhoto();
                    }
                    // Slot 1 follows the front photo field of the current model, so a set on it
                    // reaches onSubtitleChanged.
                    updateRegistration(1, viewModelSubtitle1);


                    // read viewModel.subtitle.get()
                    viewModelSubtitle = null;
                    if (viewModelSubtitle1 != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitle = viewModelSubtitle1.get();
                    }


                    // read viewModel.subtitle.get().empty
                    boolean viewModelSubtitleEmpty = android.text.TextUtils.isEmpty(viewModelSubtitle);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelSubtitleEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.subtitle.get().empty ? View.GONE : View.VISIBLE
                    viewModelSubtitleAndViewModelSubtitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE = ((viewModelSubtitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.caption
                    viewModelCaption1 = null;
                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaption1 = viewModel.getBackPhoto();
                    }
                    // Slot 2 follows the back photo field the same way and reaches
                    // onCaptionChanged.
                    updateRegistration(2, viewModelCaption1);


                    // read viewModel.caption.get()
                    viewModelCaption = null;
                    if (viewModelCaption1 != null) {
                        // read viewModel.caption.get()
                        viewModelCaption = viewModelCaption1.get();
                    }


                    // read viewModel.caption.get().empty
                    boolean viewModelCaptionEmpty = android.text.TextUtils.isEmpty(viewModelCaption);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelCaptionEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.caption.get().empty ? View.GONE : View.VISIBLE
                    viewModelCaptionAndViewModelCaptionEmptyJavaLangStringEmptyViewGONEViewVISIBLE = ((viewModelCaptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Example: if the holding photo field holds "", isEmpty is true, the local flags gain
            // 0x200 and backIcon becomes View.GONE. clearCodeIcon is still handed the empty
            // string.
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.hint
                    viewModelHint1 = null;
                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint1 = viewModel.getHoldingPhoto();
                    }
                    // Slot 3 follows the holding photo field and reaches onHintChanged.
                    updateRegistration(3, viewModelHint1);


                    // read viewModel.hint.get()
                    viewModelHint = null;
                    if (viewModelHint1 != null) {
                        // read viewModel.hint.get()
                        viewModelHint = viewModelHint1.get();
                    }


                    // read viewModel.hint.get().empty
                    boolean viewModelHintEmpty = android.text.TextUtils.isEmpty(viewModelHint);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelHintEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.hint.get().empty ? View.GONE : View.VISIBLE
                    viewModelHintAndViewModelHintEmptyJavaLangStringEmptyViewGONEViewVISIBLE = ((viewModelHintEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
    }
        // Each update reuses the mask of its read block, so a view is written only when its source
        // was re-read in this pass. The fixed arguments 8, 100, 100 are passed unchanged for all
        // three images.
        if ((dirtyFlags & 0x32L) != 0) {

            this.avatarImage.setVisibility(viewModelSubtitleAndViewModelSubtitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE);
            ImageBindingAdapters.bindRoundImage(this.showPasswordIcon, viewModelSubtitle, 8, 100, 100);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.closeIcon.setVisibility(viewModelCaptionAndViewModelCaptionEmptyJavaLangStringEmptyViewGONEViewVISIBLE);
            ImageBindingAdapters.bindRoundImage(this.clearPhoneIcon, viewModelCaption, 8, 100, 100);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.backIcon.setVisibility(viewModelHintAndViewModelHintEmptyJavaLangStringEmptyViewGONEViewVISIBLE);
            ImageBindingAdapters.bindRoundImage(this.clearCodeIcon, viewModelHint, 8, 100, 100);
        }
        // When the tip message is null or empty, titleLayout is hidden and titleText2 receives
        // that same null or empty value. Otherwise the layout is shown with the text.
        if ((dirtyFlags & 0x31L) != 0) {

            this.titleLayout.setVisibility(viewModelTitleAndViewModelTitleEmptyJavaLangStringEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, viewModelTitle2);
        }
    }
}
