/*
 * Holds the six views of one literacy card page: the card image, the pinyin title, word and
 * sentence texts, a RelativeLayout container and an AudioSampleVideo player. A subclass passes
 * them once into the constructor, and callers then fill the card and drive the player through the
 * final fields.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gb.android.widget.AudioSampleVideo;

/**
 * Binding for one literacy card page: the card image, its texts and a player, no variables.
 */
public abstract class FragmentLiteracyCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCardJpg;

  @NonNull
  public final AudioSampleVideo playerView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvPinyinTitle;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvWords;

  /**
   * The player argument must be an AudioSampleVideo; the three TextViews share a type, so swapping
   * title, sentence and words would compile and show the wrong text.
   */
  protected FragmentLiteracyCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCardJpg, AudioSampleVideo playerView, RelativeLayout rlContent,
      TextView tvPinyinTitle, TextView tvSentence, TextView tvWords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardJpg = ivCardJpg;
    this.playerView = playerView;
    this.rlContent = rlContent;
    this.tvPinyinTitle = tvPinyinTitle;
    this.tvSentence = tvSentence;
    this.tvWords = tvWords;
  }
}
