/*
 * Base type for the web title bar binding: it holds the bar's container, title text and three icon
 * views, and leaves setViewModel to a subclass, through which a parent binding such as the web
 * screen's passes its TitleBarWebVM down.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.android.ui.web.TitleBarWebVM;

public abstract class BindingTitleWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RelativeLayout titleBarView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivMore;

  @Bindable
  protected TitleBarWebVM mViewModel;

  protected BindingTitleWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStart, RelativeLayout titleBarView, TextView tvTitle, ImageView ivEnd,
      ImageView ivMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStart = ivStart;
    this.titleBarView = titleBarView;
    this.tvTitle = tvTitle;
    this.ivEnd = ivEnd;
    this.ivMore = ivMore;
  }

  /**
   * Declared here so a parent can pass a model without knowing the subclass; null is accepted, and
   * the parent passes it when its own model is null.
   */
  public abstract void setViewModel(@Nullable TitleBarWebVM viewModel);
}
