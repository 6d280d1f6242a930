/*
 * Holds the settings screen's views (the reminder row, its switch and time text, plus the two
 * account actions) and the bindable view model. The subclass supplies each view once through the
 * constructor, and the fields stay fixed afterwards.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

/**
 * Binding for the settings screen. rlTime is the reminder row, scSwitch its switch, tvTime its
 * time; tvLogoff cancels the account and tvLogout logs out.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTime;

  /**
   * AndroidX SwitchCompat; its checked state is driven by screen code, not by any binding here.
   */
  @NonNull
  public final SwitchCompat scSwitch;

  @NonNull
  public final TextView tvLogoff;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected TitleBarSimpleVM mViewModel;

  /**
   * The parameter order must match the order in which the subclass passes the mapped views.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlTime, SwitchCompat scSwitch, TextView tvLogoff, TextView tvLogout,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTime = rlTime;
    this.scSwitch = scSwitch;
    this.tvLogoff = tvLogoff;
    this.tvLogout = tvLogout;
    this.tvTime = tvTime;
  }
}
