package com.gb.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

/**
 * Binding for the membership screen. VipActivity reads the views under short names, one letter
 * each in the order of the ids: f btn_pay, g btn_pay_after_use, h iv_banner, i nested_scroll_view,
 * j rv_list, k tv_alipay, l tv_buy_know, m tv_choose, n tv_pay_way, o tv_price, p tv_price_detail,
 * q tv_question_right, r tv_vip_fun, s tv_wechat, t tv_youhui.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final Button f;

  @NonNull
  public final Button g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final NestedScrollView i;

  @NonNull
  public final RecyclerView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @Bindable
  protected TitleBarSimpleVM mViewModel;

  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button f, Button g, ImageView h, NestedScrollView i, RecyclerView j, TextView k, TextView l,
      TextView m, TextView n, TextView o, TextView p, TextView q, TextView r, TextView s,
      TextView t) {
    super(_bindingComponent, _root, _localFieldCount);
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
  }
}
