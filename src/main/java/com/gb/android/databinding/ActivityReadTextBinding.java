/*
 * Holds final references to the text reading screen's views: the page pager, the play,
 * ivPlayBack15 and ivPlayForward15 controls, ivSetting, titleLeft and the audio player. The
 * subclass locates each view once and passes it through the constructor. There is no bindable
 * variable, so nothing here reads or changes the views.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.AudioSampleVideo;

/**
 * Binding for the text reading screen: page pager, playback controls and the audio player.
 * The layout has no variables.
 */
public abstract class ActivityReadTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayBack15;

  @NonNull
  public final ImageView ivPlayForward15;

  @NonNull
  public final ImageView ivSetting;

  /**
   * An ImageView in the same layout, found by the title_left id.
   */
  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final AudioSampleVideo videoPlayer;

  /**
   * Pager holding the text pages; its adapter is set by screen code, not here.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Only the subclass calls this, with views taken from slots; the arguments must arrive in
   * exactly this parameter order.
   */
  protected ActivityReadTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, ImageView ivPlayBack15, ImageView ivPlayForward15, ImageView ivSetting,
      ImageView titleLeft, AudioSampleVideo videoPlayer, ViewPager viewPager) {
    // Passes 0 watched observables up, as the layout binds nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivPlayBack15 = ivPlayBack15;
    this.ivPlayForward15 = ivPlayForward15;
    this.ivSetting = ivSetting;
    this.titleLeft = titleLeft;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }
}
