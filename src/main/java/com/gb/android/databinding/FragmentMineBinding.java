/*
 * Exposes the mine tab's thirteen views: the user card with its login hint, VIP icon and member
 * texts, the menu rows for VIP, services, share, more, about and setting, a red-point text and the
 * footer. A subclass passes them once into the constructor, and callers then wire clicks and set
 * text through the final fields. The layout's root is kept by the subclass, not here.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the mine tab: the user card, the menu rows and the footer, no variables.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView memberIdText;

  @NonNull
  public final TextView memberStatusText;

  @NonNull
  public final LinearLayout moreRow;

  @NonNull
  public final TextView pinyinRedPoint;

  @NonNull
  public final LinearLayout servicesRow;

  @NonNull
  public final LinearLayout settingRow;

  @NonNull
  public final LinearLayout shareRow;

  @NonNull
  public final RelativeLayout userCard;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final LinearLayout vipRow;

  /**
   * Parameters run alphabetically, aboutRow first and vipRow last. Six are LinearLayout rows and
   * five are TextViews, so swapping two of the same type compiles and wires the wrong view.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutRow, TextView footerText, TextView loginHint, TextView memberIdText,
      TextView memberStatusText, LinearLayout moreRow, TextView pinyinRedPoint,
      LinearLayout servicesRow, LinearLayout settingRow, LinearLayout shareRow,
      RelativeLayout userCard, ImageView vipIcon, LinearLayout vipRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutRow = aboutRow;
    this.footerText = footerText;
    this.loginHint = loginHint;
    this.memberIdText = memberIdText;
    this.memberStatusText = memberStatusText;
    this.moreRow = moreRow;
    this.pinyinRedPoint = pinyinRedPoint;
    this.servicesRow = servicesRow;
    this.settingRow = settingRow;
    this.shareRow = shareRow;
    this.userCard = userCard;
    this.vipIcon = vipIcon;
    this.vipRow = vipRow;
  }
}
