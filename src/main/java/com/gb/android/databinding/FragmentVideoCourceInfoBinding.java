/*
 * Abstract data binding for a layout with a single SubsamplingScaleImageView, exposed as a final
 * field that is set once in the constructor, which passes the binding component, root view and
 * local field count on to ViewDataBinding.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Binding for the video course introduction: one large image, no variables.
 */
public abstract class FragmentVideoCourceInfoBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView imageView;

  protected FragmentVideoCourceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubsamplingScaleImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
