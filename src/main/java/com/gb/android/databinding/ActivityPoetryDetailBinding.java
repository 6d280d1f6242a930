/*
 * Declares the view references for a poetry detail screen: five image buttons, four linear
 * sections, two AudioSampleVideo players, two relative layouts and the main text view, plus a
 * bindable titleBarVm. The subclass resolves each view from its slot array and passes them in the
 * order of the constructor's parameters. The fields are public and final, so callers reach the
 * views directly.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.android.widget.AudioSampleVideo;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivityPoetryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShangxi;

  @NonNull
  public final ImageView ivYiwen;

  @NonNull
  public final ImageView ivZhengwen;

  @NonNull
  public final ImageView ivZhushi;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llWritter;

  @NonNull
  public final LinearLayout llZhengwenAll;

  /**
   * A second AudioSampleVideo, kept apart from videoPlayer; each refers to a different view in the
   * layout.
   */
  @NonNull
  public final AudioSampleVideo pinyinPlayer;

  /**
   * This layout's only RelativeLayout references, alongside rlWholeBg.
   */
  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlWholeBg;

  @NonNull
  public final TextView tvZhengwen;

  @NonNull
  public final AudioSampleVideo videoPlayer;

  /**
   * Filled by the subclass setter, which notifies property id 4 when it changes.
   */
  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  /**
   * The fourteen views arrive in this parameter order. The subclass must cast each slot to the
   * matching type, because a mismatch would fail in its casts at construction time.
   */
  protected ActivityPoetryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, ImageView ivShangxi, ImageView ivYiwen, ImageView ivZhengwen,
      ImageView ivZhushi, LinearLayout llBottomBtn, LinearLayout llTitle, LinearLayout llWritter,
      LinearLayout llZhengwenAll, AudioSampleVideo pinyinPlayer, RelativeLayout rlProgress,
      RelativeLayout rlWholeBg, TextView tvZhengwen, AudioSampleVideo videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivShangxi = ivShangxi;
    this.ivYiwen = ivYiwen;
    this.ivZhengwen = ivZhengwen;
    this.ivZhushi = ivZhushi;
    this.llBottomBtn = llBottomBtn;
    this.llTitle = llTitle;
    this.llWritter = llWritter;
    this.llZhengwenAll = llZhengwenAll;
    this.pinyinPlayer = pinyinPlayer;
    this.rlProgress = rlProgress;
    this.rlWholeBg = rlWholeBg;
    this.tvZhengwen = tvZhengwen;
    this.videoPlayer = videoPlayer;
  }
}
