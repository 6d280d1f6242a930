/*
 * Gives callers typed, final handles to the learning layout's four LinearLayout blocks, so they
 * can attach listeners without searching the view tree. A subclass finds the views and hands them
 * to the constructor once.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the learning tab: four entry blocks, no variables.
 */
public abstract class FragmentAiLearnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutPinyinLetter;

  @NonNull
  public final LinearLayout layoutReadPractise;

  @NonNull
  public final LinearLayout layoutToneRules;

  @NonNull
  public final LinearLayout layoutVideoCourse;

  /**
   * Each view is stored exactly as passed, in pinyin, read, tone, video order; the other three
   * values go straight to ViewDataBinding.
   */
  protected FragmentAiLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutPinyinLetter, LinearLayout layoutReadPractise,
      LinearLayout layoutToneRules, LinearLayout layoutVideoCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPinyinLetter = layoutPinyinLetter;
    this.layoutReadPractise = layoutReadPractise;
    this.layoutToneRules = layoutToneRules;
    this.layoutVideoCourse = layoutVideoCourse;
  }
}
