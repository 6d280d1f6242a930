/*
 * Exposes a character page's StrokeOrderView and pinyin TextView as final fields;
 * FragmentSvgDetailBindingImpl locates both in the inflated layout and passes them to the
 * protected constructor, characterView first, so each is set once.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gb.android.widget.StrokeOrderView;

/**
 * Binding for one character page: its pinyin and the stroke order view, no variables.
 */
public abstract class FragmentSvgDetailBinding extends ViewDataBinding {
  @NonNull
  public final StrokeOrderView characterView;

  @NonNull
  public final TextView pinyinText;

  protected FragmentSvgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeOrderView characterView, TextView pinyinText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.characterView = characterView;
    this.pinyinText = pinyinText;
  }
}
