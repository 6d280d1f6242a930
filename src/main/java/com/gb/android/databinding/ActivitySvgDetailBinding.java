/*
 * Base type for the SVG detail screen binding: it holds the five views a subclass looks up as
 * public final fields, plus the TitleBarSimpleVM the subclass binds.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.AudioSampleVideo;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivitySvgDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLookSvg;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final AudioSampleVideo videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected TitleBarSimpleVM mViewModel;

  protected ActivitySvgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLookSvg, ImageView ivPlayAudio, LinearLayout llBottom, AudioSampleVideo videoPlayer,
      ViewPager viewPager) {
    // _localFieldCount is the number of observable fields the subclass watches; it goes straight
    // to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLookSvg = ivLookSvg;
    this.ivPlayAudio = ivPlayAudio;
    this.llBottom = llBottom;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
