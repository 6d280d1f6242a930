/*
 * Declares the typed view holder for the image-style title bar: its title text, its left and right
 * icon views, and the title-bar view model that its subclass binds into them.
 */
package com.gb.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class BindingTitleImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @Bindable
  protected TitleBarSimpleVM viewModel;

  protected BindingTitleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView leftIcon, ImageView rightIcon) {
    // Stores the three child views after the base class has recorded the binding component, the
    // root and the number of observable slots that the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }
}
