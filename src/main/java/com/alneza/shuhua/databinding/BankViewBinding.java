/*
 * Declares the data binding for bank_view: it keeps the logo view and the bank info,
 * BankViewBindingImpl writes the texts, and bind() attaches a binding to an already inflated
 * bank_view.
 */
package com.alneza.shuhua.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alneza.shuhua.R;
import com.alneza.shuhua.bean.BankInfo;

/**
 * Binding for bank_view (what the data-binding plugin would generate): the logo by id and the
 * bankInfo variable, shown as the bank name and the card number.
 */
public abstract class BankViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @Nullable
  protected BankInfo mBankInfo;

  protected BankViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
  }

  /**
   * Implemented by BankViewBindingImpl, which stores the card and schedules a rebind.
   */
  public abstract void setBankInfo(@Nullable BankInfo bankInfo);

  @Nullable
  public BankInfo getBankInfo() {
    return mBankInfo;
  }

  public static BankViewBinding bind(@NonNull View view) {
    // Uses the default binding component and expects the view to have been inflated from
    // bank_view.
    return (BankViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bank_view);
  }
}
