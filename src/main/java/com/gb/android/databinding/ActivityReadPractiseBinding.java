/*
 * Declares the view references for a reading practice screen: a content LinearLayout and two
 * RecyclerViews, plus a bindable titleBarVm. A subclass supplies the resolved views through the
 * constructor, and they are stored as public final fields.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivityReadPractiseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  protected ActivityReadPractiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, RecyclerView recyclerView, RecyclerView secondRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }
}
