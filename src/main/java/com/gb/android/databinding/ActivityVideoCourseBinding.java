/*
 * Base type for the video course screen binding, holding its tab strip, video player and pager as
 * public final fields and a TitleBarSimpleVM for subclasses.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.SmartPickVideo;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityVideoCourseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SmartPickVideo videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written by the subclass's setViewModel. In the subclass shown, no view reads it.
   */
  @Bindable
  protected TitleBarSimpleVM mViewModel;

  protected ActivityVideoCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, SmartPickVideo videoPlayer, ViewPager viewPager) {
    // The local field count is given by the subclass; here it is 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
