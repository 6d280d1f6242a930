/*
 * Holds typed references to every view of the spelling practice layout, plus the title bar view
 * model variable, so screen code can reach views without looking them up. The concrete subclass
 * finds each view once while mapping the inflated tree and passes it to the constructor; the
 * fields are final and never change afterwards. titleBarVm is written by the subclass's setter and
 * read when pending bindings run, where it is handed on to the included title bar.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.android.widget.AudioSampleVideo;
import com.gb.android.widget.StrokeOrderView;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;

/**
 * Binding for the spelling practice screen: the stroke view or plain character, the
 * initial-final breakdown, four tone buttons with their labels and the audio player.
 */
public abstract class ActivityReadPractiseSvgBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStroke;

  @NonNull
  public final FrameLayout btnTone1;

  @NonNull
  public final FrameLayout btnTone2;

  @NonNull
  public final FrameLayout btnTone3;

  @NonNull
  public final FrameLayout btnTone4;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrowResult;

  /**
   * Custom stroke-order widget from the app's own widget package; only its reference is held here.
   */
  @NonNull
  public final StrokeOrderView strokeView;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvFinal1;

  @NonNull
  public final TextView tvFinal2;

  /**
   * Holds the character text.
   */
  @NonNull
  public final TextView tvHanzi;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvTone1;

  @NonNull
  public final TextView tvTone2;

  @NonNull
  public final TextView tvTone3;

  @NonNull
  public final TextView tvTone4;

  /**
   * Same audio player widget type as the text reading screen's binding uses.
   */
  @NonNull
  public final AudioSampleVideo videoPlayer;

  @Bindable
  protected TitleBarSimpleVM titleBarVm;

  /**
   * _localFieldCount is how many observables the binding may watch; the subclass passes 0, so no
   * observable change ever reaches onFieldChange.
   */
  protected ActivityReadPractiseSvgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStroke, FrameLayout btnTone1, FrameLayout btnTone2, FrameLayout btnTone3,
      FrameLayout btnTone4, ImageView ivArrow1, ImageView ivArrow2, ImageView ivArrowResult,
      StrokeOrderView strokeView, ScrollView svContent, TextView tvExample, TextView tvExplain,
      TextView tvFinal1, TextView tvFinal2, TextView tvHanzi, TextView tvInitial, TextView tvPinyin,
      TextView tvTone1, TextView tvTone2, TextView tvTone3, TextView tvTone4,
      AudioSampleVideo videoPlayer) {
    // The base class must be initialised before any field is assigned; each view argument comes
    // from the subclass's mapped slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStroke = btnStroke;
    this.btnTone1 = btnTone1;
    this.btnTone2 = btnTone2;
    this.btnTone3 = btnTone3;
    this.btnTone4 = btnTone4;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrowResult = ivArrowResult;
    this.strokeView = strokeView;
    this.svContent = svContent;
    this.tvExample = tvExample;
    this.tvExplain = tvExplain;
    this.tvFinal1 = tvFinal1;
    this.tvFinal2 = tvFinal2;
    this.tvHanzi = tvHanzi;
    this.tvInitial = tvInitial;
    this.tvPinyin = tvPinyin;
    this.tvTone1 = tvTone1;
    this.tvTone2 = tvTone2;
    this.tvTone3 = tvTone3;
    this.tvTone4 = tvTone4;
    this.videoPlayer = videoPlayer;
  }
}
