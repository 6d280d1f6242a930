/*
 * Declares the view references for a screen showing a SubsamplingScaleImageView, along with a
 * bindable titleBarVm. The subclass resolves the image view and passes it in, and its setter fills
 * titleBarVm.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivityPayAfterUseBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView subsamplingScaleImageView;

  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  protected ActivityPayAfterUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubsamplingScaleImageView subsamplingScaleImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subsamplingScaleImageView = subsamplingScaleImageView;
  }
}
