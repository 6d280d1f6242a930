/*
 * Exposes the grade picker's ten text views as final fields: an all-grades option, six single
 * grades, two terms and a confirm button. A subclass supplies them once through the constructor,
 * and callers then attach listeners or change text through these fields.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the grade and term picker, no variables.
 */
public abstract class FragmentChooseGradeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvGrade1;

  @NonNull
  public final TextView tvGrade2;

  @NonNull
  public final TextView tvGrade3;

  @NonNull
  public final TextView tvGrade4;

  @NonNull
  public final TextView tvGrade5;

  @NonNull
  public final TextView tvGrade6;

  @NonNull
  public final TextView tvGradeAll;

  @NonNull
  public final TextView tvTerm1;

  @NonNull
  public final TextView tvTerm2;

  /**
   * Parameters run alphabetically, btnConfirm first and tvTerm2 last, not in slot order. All ten
   * share the TextView type, so a caller that swaps two of them still compiles but wires the wrong
   * view to a field.
   */
  protected FragmentChooseGradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView tvGrade1, TextView tvGrade2, TextView tvGrade3,
      TextView tvGrade4, TextView tvGrade5, TextView tvGrade6, TextView tvGradeAll,
      TextView tvTerm1, TextView tvTerm2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvGrade1 = tvGrade1;
    this.tvGrade2 = tvGrade2;
    this.tvGrade3 = tvGrade3;
    this.tvGrade4 = tvGrade4;
    this.tvGrade5 = tvGrade5;
    this.tvGrade6 = tvGrade6;
    this.tvGradeAll = tvGradeAll;
    this.tvTerm1 = tvTerm1;
    this.tvTerm2 = tvTerm2;
  }
}
