/*
 * Drives the web page title bar from a TitleBarWebVM. The view model exposes seven observables
 * (title, three visibilities, two icons and the bar colour) plus three click listeners. Each
 * observable gets its own dirty bit and is watched through updateRegistration, so a set() on one
 * of them reruns only the views that depend on it. setViewModel sets bit 0x80 and invalidateAll
 * sets 0x100, which between them refresh everything. executeBindings first reads all values under
 * its masks, then applies them to the views in a second block.
 */
package com.gb.android.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.gb.android.ui.web.TitleBarWebVM;

/**
 * Binds the web title bar: the root is titleBarView, then ivStart (back), tvTitle, ivEnd (close)
 * and ivMore (share), found by their binding_1 to binding_4 tags.
 */
public class BindingTitleWebBindingImpl extends BindingTitleWebBinding {
  /**
   * Null: this layout has no include.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null: every bound view is found through its binding tag, so no id map is needed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bits 0x1 through 0x40 are the seven observable fields, in onFieldChange order. 0x80 is the
   * view model and 0x100 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public BindingTitleWebBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root RelativeLayout and the four tagged child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BindingTitleWebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 is the number of observables the binding can watch, matching local ids 0 to 6 in
    // onFieldChange; slot 0, the root, becomes titleBarView.
    super(bindingComponent, root, 7
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        );
    // Clearing the binding tags leaves the views with no leftover mapping tag; setRootTag then
    // stores this binding on the root.
    this.titleBarView.setTag(null);
    this.ivStart.setTag(null);
    this.tvTitle.setTag(null);
    this.ivEnd.setTag(null);
    this.ivMore.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x100 replaces any pending field bits; every mask below includes 0x100, so every
      // view is refreshed anyway.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // 2 is the web title's variable id ("titleweb").
    boolean variableSet = true;
    if (2 == variableId) {
      setViewModel((TitleBarWebVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x80 so that every observable is re-read and re-registered from the new model; the
   * listeners are re-read as well.
   */
  @Override
  public void setViewModel(@Nullable TitleBarWebVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Observable fields report changes under id 0 (_all); each one marks its own bit.
    if (localFieldId < 0 || localFieldId > 6 || fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Example: localFieldId 3 (shareVisibility) gives 1 << 3 = 0x8, which only the 0x188 checks
      // pick up, so only ivMore's visibility is updated.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and cleared under the lock, so a change arriving during the pass sets
    // new bits for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TitleBarWebVM viewModel = this.mViewModel;
    // Defaults that are used when the view model or a field is null.
    String titleGet = null;
    int backVisibilityGet = 0;
    int closeVisibilityGet = 0;
    int shareVisibilityGet = 0;
    Drawable shareIconGet = null;
    Drawable backIconGet = null;
    Integer barColorGet = null;
    View.OnClickListener backClick = null;
    View.OnClickListener closeClick = null;
    View.OnClickListener shareClick = null;

    // Each mask joins the field's own bit with the model bit 0x80 and the full bit 0x100.
    if ((dirtyFlags & 0x181L) != 0) {
      ObservableField<String> title = viewModel != null ? viewModel.getTitle() : null;
      // updateRegistration moves the watch on slot 0 to this field, or drops it when the field is
      // null, so a later set() on the field arrives through onFieldChange.
      updateRegistration(0, title);
      if (title != null) {
        titleGet = title.get();
      }
    }
    if ((dirtyFlags & 0x182L) != 0) {
      // When the model or field is null, visibility stays 0, which is View.VISIBLE.
      ObservableInt backVisibility = viewModel != null ? viewModel.getBackVisibility() : null;
      updateRegistration(1, backVisibility);
      if (backVisibility != null) {
        backVisibilityGet = backVisibility.get();
      }
    }
    if ((dirtyFlags & 0x184L) != 0) {
      ObservableInt closeVisibility = viewModel != null ? viewModel.getCloseVisibility() : null;
      updateRegistration(2, closeVisibility);
      if (closeVisibility != null) {
        closeVisibilityGet = closeVisibility.get();
      }
    }
    if ((dirtyFlags & 0x188L) != 0) {
      ObservableInt shareVisibility = viewModel != null ? viewModel.getShareVisibility() : null;
      updateRegistration(3, shareVisibility);
      if (shareVisibility != null) {
        shareVisibilityGet = shareVisibility.get();
      }
    }
    if ((dirtyFlags & 0x190L) != 0) {
      // Slot 4 watches the share icon; a null field leaves ivMore with no drawable.
      ObservableField<Drawable> shareIcon = viewModel != null ? viewModel.getShareIcon() : null;
      updateRegistration(4, shareIcon);
      if (shareIcon != null) {
        shareIconGet = shareIcon.get();
      }
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
      ObservableField<Drawable> backIcon = viewModel != null ? viewModel.getBackIcon() : null;
      updateRegistration(5, backIcon);
      if (backIcon != null) {
        backIconGet = backIcon.get();
      }
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
      // A null colour stays null here and is unboxed to 0 below.
      ObservableField<Integer> barColor = viewModel != null ? viewModel.getBarColor() : null;
      updateRegistration(6, barColor);
      if (barColor != null) {
        barColorGet = barColor.get();
      }
    }
    // The listeners are plain getters with nothing observable to watch, so they are re-read only
    // when the model changes or on a full invalidation.
    if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
      backClick = viewModel.getBackClickListener();
      closeClick = viewModel.getCloseClickListener();
      shareClick = viewModel.getShareClickListener();
    }

    if ((dirtyFlags & 0x1c0L) != 0) {
      // safeUnbox turns a null colour into 0, and convertColorToDrawable wraps the int in a
      // ColorDrawable, so a missing colour gives a transparent background.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleBarView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(barColorGet)));
    }
    if ((dirtyFlags & 0x180L) != 0) {
      // With no view model all three listeners are null, which removes any existing click
      // handlers.
      this.ivStart.setOnClickListener(backClick);
      this.ivEnd.setOnClickListener(closeClick);
      this.ivMore.setOnClickListener(shareClick);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
      // The back icon goes to ivStart; a null drawable clears the image.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivStart, backIconGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {
      this.ivStart.setVisibility(backVisibilityGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // The adapter's setText skips the update when the text is unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleGet);
    }
    if ((dirtyFlags & 0x184L) != 0) {
      this.ivEnd.setVisibility(closeVisibilityGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMore, shareIconGet);
    }
    if ((dirtyFlags & 0x188L) != 0) {
      // Share visibility is applied after the share icon; both affect only ivMore.
      this.ivMore.setVisibility(shareVisibilityGet);
    }
  }
}
