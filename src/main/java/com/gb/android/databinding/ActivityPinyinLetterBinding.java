/*
 * Declares the view references for a pinyin letter screen: a back button, a tab strip, an
 * AudioSampleVideo player and a ViewPager. A subclass resolves the views and passes them in, and
 * they are kept in public final fields. No bindable variables are declared.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.AudioSampleVideo;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityPinyinLetterBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AudioSampleVideo videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views are taken in this parameter order, which the subclass must follow when casting its
   * slots.
   */
  protected ActivityPinyinLetterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivBack, TabLayout tabLayout, AudioSampleVideo videoPlayer, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
