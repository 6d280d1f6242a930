/*
 * Exposes the list page's RecyclerView as rvList; ListLayoutBindingImpl finds the view with id
 * rv_list in the inflated layout and passes it through the protected constructor.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a plain list page, no variables.
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }
}
