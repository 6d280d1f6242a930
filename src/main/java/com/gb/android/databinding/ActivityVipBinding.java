/*
 * Holds references to the membership screen's views: the banner, the option list, the price texts,
 * the payment method labels and the two pay buttons, all inside a NestedScrollView. The subclass
 * passes each mapped view to the constructor once, and the final fields never change. mViewModel
 * is the bindable variable that a subclass binds to the title bar.
 */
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
 * Binding for the membership screen.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  /**
   * One of two pay actions; btnPayAfterUse is the other, and which one applies is decided by
   * screen code.
   */
  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPayAfterUse;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Scroll container around the page content; rvList sits inside it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * List of membership options; its adapter is set by screen code.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBuyKnow;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvPayWay;

  /**
   * tvPrice and tvPriceDetail show the price; their text comes from screen code.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDetail;

  @NonNull
  public final TextView tvQuestionRight;

  @NonNull
  public final TextView tvVipFun;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvYouhui;

  @Bindable
  protected TitleBarSimpleVM mViewModel;

  /**
   * Fifteen views arrive in this fixed order; a subclass that passes them in a different order
   * would assign views to the wrong fields.
   */
  protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPay, Button btnPayAfterUse, ImageView ivBanner, NestedScrollView nestedScrollView,
      RecyclerView rvList, TextView tvAlipay, TextView tvBuyKnow, TextView tvChoose,
      TextView tvPayWay, TextView tvPrice, TextView tvPriceDetail, TextView tvQuestionRight,
      TextView tvVipFun, TextView tvWechat, TextView tvYouhui) {
    // The base class must be set up before the fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.btnPayAfterUse = btnPayAfterUse;
    this.ivBanner = ivBanner;
    this.nestedScrollView = nestedScrollView;
    this.rvList = rvList;
    this.tvAlipay = tvAlipay;
    this.tvBuyKnow = tvBuyKnow;
    this.tvChoose = tvChoose;
    this.tvPayWay = tvPayWay;
    this.tvPrice = tvPrice;
    this.tvPriceDetail = tvPriceDetail;
    this.tvQuestionRight = tvQuestionRight;
    this.tvVipFun = tvVipFun;
    this.tvWechat = tvWechat;
    this.tvYouhui = tvYouhui;
  }
}
