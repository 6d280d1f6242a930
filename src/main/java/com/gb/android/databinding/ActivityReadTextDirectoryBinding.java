/*
 * Keeps the directory's RecyclerView and the title bar view model variable for the screen's code.
 * The subclass fills the list field once through the constructor and writes the view model through
 * its setter.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

/**
 * Binding for the textbook directory: a list under the included title bar.
 */
public abstract class ActivityReadTextDirectoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Written by setTitleBarVm in the subclass, which notifies property id 4; the value is read when
   * bindings execute.
   */
  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  /**
   * The local field count comes from the subclass, which passes 0.
   */
  protected ActivityReadTextDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }
}
