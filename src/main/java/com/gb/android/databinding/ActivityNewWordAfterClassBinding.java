/*
 * Holds typed references to a screen's status frame and icon, tab strip, title text, left title
 * icon, AudioSampleVideo player and ViewPager. A subclass resolves these views and passes them to
 * the constructor, which stores them in public final fields after initialising ViewDataBinding. No
 * bindable variable is declared here.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.AudioSampleVideo;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityNewWordAfterClassBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final AudioSampleVideo videoPlayer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track. The subclass
   * passes 0.
   */
  protected ActivityNewWordAfterClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flStatus, ImageView ivStatus, TabLayout tabLayout, TextView titleCenter,
      ImageView titleLeft, AudioSampleVideo videoPlayer, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatus = flStatus;
    this.ivStatus = ivStatus;
    this.tabLayout = tabLayout;
    this.titleCenter = titleCenter;
    this.titleLeft = titleLeft;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
