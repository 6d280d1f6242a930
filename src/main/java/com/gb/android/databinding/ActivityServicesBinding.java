/*
 * Keeps a reference to the customer service screen's single image view and declares the title bar
 * view model variable; the subclass sets both.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

/**
 * Binding for the customer service screen: one image under the included title bar.
 */
public abstract class ActivityServicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivServices;

  /**
   * The subclass notifies property id 4 when setTitleBarVm writes this field.
   */
  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  /**
   * Called only by the subclass, with the image taken from slot 2.
   */
  protected ActivityServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivServices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivServices = ivServices;
  }
}
