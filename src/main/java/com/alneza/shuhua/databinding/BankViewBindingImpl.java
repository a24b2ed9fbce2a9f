/*
 * Implements the bank_view binding: setBankInfo records the card and marks it dirty, requestRebind
 * schedules executeBindings, and executeBindings writes the bank name and account number into the
 * two tagged text views. The dirty flags are read and written under the object's lock, so a setter
 * on another thread and the bind pass agree on what is pending.
 */
package com.alneza.shuhua.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alneza.shuhua.R;
import com.alneza.shuhua.bean.BankInfo;

/**
 * binding_1 = bankInfo.bankName, binding_2 = bankInfo.accountNo.
 */
public class BankViewBindingImpl extends BankViewBinding {

    /**
     * Only the logo is found by id, at index 3; the two texts are found by their binding tags at 1
     * and 2, and the root is 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 3);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 0x1 marks a new bank info and 0x2 a full rebind; starting at -1 makes hasPendingBindings
     * true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public BankViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BankViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The tags used to find the views were cleared above; invalidateAll then schedules the
        // first pass, so it runs even if no card is ever set, leaving both texts empty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit, which executeBindings
                // handles the same way as a new card.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted here, so the card reaches this binding through setBankInfo.
        return false;
    }

    @Override
    public void setBankInfo(@Nullable BankInfo bankInfo) {
        this.mBankInfo = bankInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // BankInfo is not observable, so editing a card's fields shows nothing new until
        // setBankInfo is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Every dirty bit leads to the same work, so both texts are rewritten on each pass,
            // and a null card clears them.
            mDirtyFlags = 0;
        }
        BankInfo bankInfo = mBankInfo;
        TextViewBindingAdapter.setText(this.mboundView1, bankInfo == null ? null : bankInfo.getBankName());
        TextViewBindingAdapter.setText(this.mboundView2, bankInfo == null ? null : bankInfo.getAccountNo());
    }
}
