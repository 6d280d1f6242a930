/*
 * Binds a TitleBarSimpleVM to the image-style title bar: background colour, title text and colour,
 * two icons and their visibilities, and three click listeners. Each observable the view model
 * exposes occupies one of seven registration slots, and a change in slot n sets bit 1<<n in
 * mDirtyFlags. Bit 0x80 marks a new view model and bit 0x100 a full invalidation. executeBindings
 * takes and clears the flags under the object lock, re-reads only the observables whose masks
 * match, and then writes into only the views whose masks match.
 */
package com.gb.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

import com.gb.core.BR;

public class BindingTitleImageBindingImpl extends BindingTitleImageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Bit set of pending updates, guarded by synchronized(this). The constructor replaces this start
   * value through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public BindingTitleImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects four views, matching the casts in the private constructor: index 0 is
    // the RelativeLayout root, 1 the left icon, 2 the title text and 3 the right icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BindingTitleImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 is the number of observable slots, numbered 0 to 6 in onFieldChange and in the
    // updateRegistration calls.
    super(bindingComponent, root, 7
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The child tags are cleared once the views have been looked up; setRootTag then attaches this
    // binding to the root.
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    setRootTag(root);
    // Schedules the first pass with the full-invalidation bit set, so every view is set once
    // before any change arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 256 is 0x100, a bit that every read and write mask in executeBindings contains, so all
      // fields are refreshed.
      mDirtyFlags = 256L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including bits set by observable changes that have not been
      // executed yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the variable id BR.mytitle is accepted; any other id returns false and changes nothing.
    // A value that is not a TitleBarSimpleVM fails the cast.
    if (BR.mytitle == variableId) {
      setViewModel((TitleBarSimpleVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable TitleBarSimpleVM viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x80 is part of every mask in executeBindings. A new view model therefore re-reads all its
      // observables and re-registers each slot against the new objects.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.mytitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the first argument of each updateRegistration call: 0 back icon, 1 right
    // visibility, 2 title, 3 bar colour, 4 title colour, 5 left visibility, 6 the right-icon
    // drawable.
    switch (localFieldId) {
      case 0 :
        return onLeftImageChanged((ObservableField<Drawable>) object, fieldId);
      case 1 :
        return onRightVisibilityChanged((ObservableInt) object, fieldId);
      case 2 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onBackgroundColorChanged((ObservableField<Integer>) object, fieldId);
      case 4 :
        return onTextColorChanged((ObservableField<Integer>) object, fieldId);
      case 5 :
        return onLeftVisibilityChanged((ObservableInt) object, fieldId);
      case 6 :
        return onRightImageChanged((ObservableField<Drawable>) object, fieldId);
    }
    return false;
  }

  private boolean onLeftImageChanged(ObservableField<Drawable> ViewModelBackIcon, int fieldId) {
    // Only a whole-object notification (BR._all) marks the slot dirty. A true result tells the
    // base class that a rebind is needed; the six handlers below follow the same rule for their
    // own bits.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onRightVisibilityChanged(ObservableInt ViewModelRightVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onBackgroundColorChanged(ObservableField<Integer> ViewModelBarColor,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onTextColorChanged(ObservableField<Integer> ViewModelTitleColor, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onLeftVisibilityChanged(ObservableInt ViewModelLeftVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onRightImageChanged(ObservableField<Drawable> ViewModelTitleDrawable,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared in one locked step. Changes that arrive during the rest of
      // this pass set fresh bits and lead to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelLeftVisibilityGet = 0;
    java.lang.String viewModelTitleGet = null;
    android.graphics.drawable.Drawable viewModelBackIconGet = null;
    int viewModelRightVisibilityGet = 0;
    com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = this.viewModel;
    int viewModelTitleColorGetValue = 0;
    java.lang.Integer viewModelBarColorGet = null;
    android.view.View.OnClickListener viewModelCenterClick = null;
    int viewModelBarColorGetValue = 0;
    android.view.View.OnClickListener viewModelLeftClick = null;
    android.view.View.OnClickListener viewModelRightClick = null;
    java.lang.Integer viewModelTitleColorGet = null;
    android.graphics.drawable.Drawable viewModelTitleDrawableGet = null;

    // 0x1ff covers all nine bits, so any pending change enters the read phase. For example, a
    // title change alone gives dirtyFlags 0x4: only the 0x184 read and its setText run, while
    // 0x181, 0x188 and the other masks give zero and are skipped.
    if ((dirtyFlags & 0x1ffL) != 0) {


      if ((dirtyFlags & 0x181L) != 0) {
        // read viewModel != null ? viewModel.getBackIcon() : null
        ObservableField<Drawable> ViewModelBackIcon = ((viewModel) != (null)) ? viewModel.getBackIcon() : null;

        // When viewModel is null the observable is null, and registering null clears slot 0, so a
        // replaced view model's fields stop triggering this binding.
        updateRegistration(0, ViewModelBackIcon);
        if((ViewModelBackIcon) != null)
        {
          // read viewModel.getBackIcon().get()
          viewModelBackIconGet = ViewModelBackIcon.get();
        }
      }
      if ((dirtyFlags & 0x182L) != 0) {
        // read viewModel != null ? viewModel.getRightVisibility() : null
        ObservableInt ViewModelRightVisibility = ((viewModel) != (null)) ? viewModel.getRightVisibility() : null;

        updateRegistration(1, ViewModelRightVisibility);
        if((ViewModelRightVisibility) != null)
        {
          // read viewModel.getRightVisibility().get()
          viewModelRightVisibilityGet = ViewModelRightVisibility.get();
        }
      }
      if ((dirtyFlags & 0x184L) != 0) {
        // read viewModel != null ? viewModel.getTitle() : null
        ObservableField<String> ViewModelTitle = ((viewModel) != (null)) ? viewModel.getTitle() : null;

        updateRegistration(2, ViewModelTitle);
        if((ViewModelTitle) != null)
        {
          // read viewModel.getTitle().get()
          viewModelTitleGet = ViewModelTitle.get();
        }
      }
      if ((dirtyFlags & 0x188L) != 0) {
        // read viewModel != null ? viewModel.getBarColor() : null
        ObservableField<Integer> ViewModelBarColor = ((viewModel) != (null)) ? viewModel.getBarColor() : null;

        updateRegistration(3, ViewModelBarColor);
        if((ViewModelBarColor) != null)
        {
          // read viewModel.getBarColor().get()
          viewModelBarColorGet = ViewModelBarColor.get();
        }

        // A null bar colour leaves viewModelBarColorGetValue at 0, so the background is then built
        // from colour 0.
        if((viewModelBarColorGet) != null)
        {
          // read viewModel.getBarColor().get()
          viewModelBarColorGetValue = viewModelBarColorGet;
        }
      }
      // The click listeners come from plain getters, not observables, so they are re-read only on
      // bit 0x80 or 0x100. Swapping a listener inside the same view model has no effect until
      // setViewModel or invalidateAll runs.
      if((dirtyFlags & 0x180L) != 0) {

          if((viewModel) != null)
          {
            // read viewModel::getCenterClick
            viewModelCenterClick = viewModel.getCenterClick();
            // read viewModel::getLeftClick
            viewModelLeftClick = viewModel.getLeftClick();
            // read viewModel::getRightClick
            viewModelRightClick = viewModel.getRightClick();
          }
                }
      // safeUnbox below turns a null title colour into 0.
      if ((dirtyFlags & 0x190L) != 0) {
        // read viewModel != null ? viewModel.getTitleColor() : null
        ObservableField<Integer> ViewModelTitleColor = ((viewModel) != (null)) ? viewModel.getTitleColor() : null;

        updateRegistration(4, ViewModelTitleColor);
        if((ViewModelTitleColor) != null)
        {
          // read viewModel.getTitleColor().get()
          viewModelTitleColorGet = ViewModelTitleColor.get();
        }

        // read safeUnbox(viewModel.getTitleColor().get())
        viewModelTitleColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleColorGet);
      }
      // With no view model or no ObservableInt, the visibility stays 0, which is View.VISIBLE.
      if ((dirtyFlags & 0x1a0L) != 0) {
        // read viewModel != null ? viewModel.getLeftVisibility() : null
        ObservableInt ViewModelLeftVisibility = ((viewModel) != (null)) ? viewModel.getLeftVisibility() : null;

        updateRegistration(5, ViewModelLeftVisibility);
        if((ViewModelLeftVisibility) != null)
        {
          // read viewModel.getLeftVisibility().get()
          viewModelLeftVisibilityGet = ViewModelLeftVisibility.get();
        }
      }
      if ((dirtyFlags & 0x1c0L) != 0) {
        // read viewModel != null ? viewModel.getTitleDrawable() : null
        ObservableField<Drawable> ViewModelTitleDrawable = ((viewModel) != (null)) ? viewModel.getTitleDrawable() : null;

        updateRegistration(6, ViewModelTitleDrawable);
        if((ViewModelTitleDrawable) != null)
        {
          // read viewModel.getTitleDrawable().get()
          viewModelTitleDrawableGet = ViewModelTitleDrawable.get();
        }
      }
    }
    // Write phase: each view is touched only when its own mask matched, using the values gathered
    // above, so untouched views keep their current state.
    if ((dirtyFlags & 0x188L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBarColorGetValue));
    }
    if ((dirtyFlags & 0x180L) != 0) {

      this.titleText.setOnClickListener(viewModelCenterClick);
      this.leftIcon.setOnClickListener(viewModelLeftClick);
      this.rightIcon.setOnClickListener(viewModelRightClick);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {

      this.titleText.setTextColor(viewModelTitleColorGetValue);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, viewModelBackIconGet);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      this.leftIcon.setVisibility(viewModelLeftVisibilityGet);
    }
    // The right icon shows the view model's title drawable, which is registered in slot 6.
    if ((dirtyFlags & 0x1c0L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, viewModelTitleDrawableGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      this.rightIcon.setVisibility(viewModelRightVisibilityGet);
    }
  }
}
