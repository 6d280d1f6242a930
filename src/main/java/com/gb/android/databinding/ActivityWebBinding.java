/*
 * Base type for the web screen binding, exposing the content LinearLayout and the included web
 * title bar binding as public final fields, plus a TitleBarWebVM for subclasses to bind.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.android.ui.web.TitleBarWebVM;

public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  /**
   * Binding of the included title layout; the subclass passes its view model down to it through
   * setViewModel.
   */
  @NonNull
  public final BindingTitleWebBinding bindingTitleWeb;

  @Bindable
  protected TitleBarWebVM mViewModel;

  /**
   * _localFieldCount is 1 in the subclass shown, which watches this included binding.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, BindingTitleWebBinding bindingTitleWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.bindingTitleWeb = bindingTitleWeb;
  }
}
