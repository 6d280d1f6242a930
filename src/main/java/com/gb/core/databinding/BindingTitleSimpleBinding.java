/*
 * Declares the typed view holder for the text-style title bar: title text, left icon and a
 * right-hand text view, plus the view model that its subclass binds into them.
 */
package com.gb.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class BindingTitleSimpleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView rightText;

  @Bindable
  protected TitleBarSimpleVM viewModel;

  protected BindingTitleSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView leftIcon, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightText = rightText;
  }

  /**
   * Implementations must store the view model and schedule a rebind. The subclass's setVariable
   * routes the mytitle variable through this method.
   */
  public abstract void setViewModel(@Nullable TitleBarSimpleVM viewModel);
}
