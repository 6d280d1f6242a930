/*
 * Binds a TitleBarSimpleVM to the text-style title bar: background colour, title text and colour,
 * left icon and its visibility, right text with its colour and visibility, and three click
 * listeners. Eight observables fill registration slots 0 to 7, and a change in slot n sets bit
 * 1<<n in mDirtyFlags. Bit 0x100 marks a new view model and bit 0x200 a full invalidation.
 * executeBindings takes and clears the flags under the object lock, re-reads the observables whose
 * masks match, then updates only the matching views.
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

public class BindingTitleSimpleBindingImpl extends BindingTitleSimpleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Bit set of pending updates, guarded by synchronized(this). invalidateAll in the constructor
   * replaces this start value.
   */
  private long mDirtyFlags = -1L;

  public BindingTitleSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects four views: index 0 is the RelativeLayout root, 1 the left icon, 2 the
    // title text and 3 the right text, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BindingTitleSimpleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 8 is the number of observable slots, numbered 0 to 7 in onFieldChange and in the
    // updateRegistration calls.
    super(bindingComponent, root, 8
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.leftIcon.setTag(null);
    // The child tags are cleared after lookup; setRootTag then attaches this binding to the root
    // view.
    this.rightText.setTag(null);
    setRootTag(root);
    // Schedules the first pass with the full-invalidation bit set, so every view is set once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 512 is 0x200, a bit contained in every mask of executeBindings, so one call refreshes
      // every view.
      mDirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.mytitle is accepted; other ids return false and change nothing. A value of another
    // type fails the cast to TitleBarSimpleVM.
    if (BR.mytitle == variableId) {
      setViewModel((TitleBarSimpleVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TitleBarSimpleVM ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x100 is inside every mask in executeBindings, so a new view model, or null, re-reads and
      // re-registers all eight observables.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.mytitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls: 0 back icon, 1 right visibility, 2 right
    // text, 3 title, 4 right colour, 5 bar colour, 6 title colour, 7 left visibility.
    switch (localFieldId) {
      case 0 :
        return onLeftImageChanged((ObservableField<Drawable>) object, fieldId);
      case 1 :
        return onRightVisibilityChanged((ObservableInt) object, fieldId);
      case 2 :
        return onRightTextChanged((ObservableField<String>) object, fieldId);
      case 3 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 4 :
        return onRightTextColorChanged((ObservableField<Integer>) object, fieldId);
      case 5 :
        return onBackgroundColorChanged((ObservableField<Integer>) object, fieldId);
      case 6 :
        return onTitleColorChanged((ObservableField<Integer>) object, fieldId);
      case 7 :
        return onLeftVisibilityChanged((ObservableInt) object, fieldId);
    }
    return false;
  }

  private boolean onLeftImageChanged(ObservableField<Drawable> ViewModelBackIcon, int fieldId) {
    // Only a whole-object notification (BR._all) marks the slot dirty, and a true result asks the
    // base class for a rebind. Each of the other seven handlers applies the same rule to its own
    // bit.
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

  private boolean onRightTextChanged(ObservableField<String> ViewModelRightText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onRightTextColorChanged(ObservableField<Integer> ViewModelRightColor,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onBackgroundColorChanged(ObservableField<Integer> ViewModelBarColor,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleColorChanged(ObservableField<Integer> ViewModelTitleColor, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onLeftVisibilityChanged(ObservableInt ViewModelLeftVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing in one locked step keeps changes made during this pass for a later
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelLeftVisibilityGet = 0;
    java.lang.String viewModelTitleGet = null;
    android.graphics.drawable.Drawable viewModelBackIconGet = null;
    int viewModelRightVisibilityGet = 0;
    java.lang.String viewModelRightTextGet = null;
    com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = this.viewModel;
    int viewModelTitleColorGetValue = 0;
    java.lang.Integer viewModelBarColorGet = null;
    android.view.View.OnClickListener viewModelCenterClick = null;
    int viewModelBarColorGetValue = 0;
    android.view.View.OnClickListener viewModelLeftClick = null;
    int viewModelRightColorGetValue = 0;
    android.view.View.OnClickListener viewModelRightClick = null;
    java.lang.Integer viewModelRightColorGet = null;
    java.lang.Integer viewModelTitleColorGet = null;

    // 0x3ff covers all ten bits. For example, a right-colour change alone gives dirtyFlags 0x10:
    // 0x310 & 0x10 is nonzero, so only the right colour is re-read and only the setTextColor on
    // rightText runs.
    if ((dirtyFlags & 0x3ffL) != 0) {


      if ((dirtyFlags & 0x301L) != 0) {
        // read viewModel != null ? viewModel.getBackIcon() : null
        ObservableField<Drawable> ViewModelBackIcon = ((viewModel) != (null)) ? viewModel.getBackIcon() : null;

        // When viewModel is null, each observable is null and updateRegistration clears its slot,
        // so objects from an old view model no longer trigger updates.
        updateRegistration(0, ViewModelBackIcon);
        if((ViewModelBackIcon) != null)
        {
          // read viewModel.getBackIcon().get()
          viewModelBackIconGet = ViewModelBackIcon.get();
        }
      }
      if ((dirtyFlags & 0x302L) != 0) {
        // read viewModel != null ? viewModel.getRightVisibility() : null
        ObservableInt ViewModelRightVisibility = ((viewModel) != (null)) ? viewModel.getRightVisibility() : null;

        updateRegistration(1, ViewModelRightVisibility);
        if((ViewModelRightVisibility) != null)
        {
          // read viewModel.getRightVisibility().get()
          viewModelRightVisibilityGet = ViewModelRightVisibility.get();
        }
      }
      if ((dirtyFlags & 0x304L) != 0) {
        // read viewModel != null ? viewModel.getRightText() : null
        ObservableField<String> ViewModelRightText = ((viewModel) != (null)) ? viewModel.getRightText() : null;

        updateRegistration(2, ViewModelRightText);
        if((ViewModelRightText) != null)
        {
          // read viewModel.getRightText().get()
          viewModelRightTextGet = ViewModelRightText.get();
        }
      }
      if ((dirtyFlags & 0x308L) != 0) {
        // read viewModel != null ? viewModel.getTitle() : null
        ObservableField<String> ViewModelTitle = ((viewModel) != (null)) ? viewModel.getTitle() : null;

        updateRegistration(3, ViewModelTitle);
        if((ViewModelTitle) != null)
        {
          // read viewModel.getTitle().get()
          viewModelTitleGet = ViewModelTitle.get();
        }
      }
      // safeUnbox below turns a null right colour into 0, so rightText then gets colour 0, which
      // is fully transparent.
      if ((dirtyFlags & 0x310L) != 0) {
        // read viewModel != null ? viewModel.getRightColor() : null
        ObservableField<Integer> ViewModelRightColor = ((viewModel) != (null)) ? viewModel.getRightColor() : null;

        updateRegistration(4, ViewModelRightColor);
        if((ViewModelRightColor) != null)
        {
          // read viewModel.getRightColor().get()
          viewModelRightColorGet = ViewModelRightColor.get();
        }

        // read safeUnbox(viewModel.getRightColor().get())
        viewModelRightColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRightColorGet);
      }
      if ((dirtyFlags & 0x320L) != 0) {
        // read viewModel != null ? viewModel.getBarColor() : null
        ObservableField<Integer> ViewModelBarColor = ((viewModel) != (null)) ? viewModel.getBarColor() : null;

        updateRegistration(5, ViewModelBarColor);
        if((ViewModelBarColor) != null)
        {
          // read viewModel.getBarColor().get()
          viewModelBarColorGet = ViewModelBarColor.get();
        }

        // A null bar colour leaves the value at 0, giving a background from colour 0.
        if((viewModelBarColorGet) != null)
        {
          // read viewModel.getBarColor().get()
          viewModelBarColorGetValue = viewModelBarColorGet;
        }
      }
      // The listeners come from plain getters, not observables, and are refreshed only on bit
      // 0x100 or 0x200, that is, after setViewModel or invalidateAll.
      if((dirtyFlags & 0x300L) != 0) {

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
      // As with the right colour, a null title colour becomes 0 through safeUnbox.
      if ((dirtyFlags & 0x340L) != 0) {
        // read viewModel != null ? viewModel.getTitleColor() : null
        ObservableField<Integer> ViewModelTitleColor = ((viewModel) != (null)) ? viewModel.getTitleColor() : null;

        updateRegistration(6, ViewModelTitleColor);
        if((ViewModelTitleColor) != null)
        {
          // read viewModel.getTitleColor().get()
          viewModelTitleColorGet = ViewModelTitleColor.get();
        }

        // read safeUnbox(viewModel.getTitleColor().get())
        viewModelTitleColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleColorGet);
      }
      // Without a view model or ObservableInt, the left visibility stays 0, which is View.VISIBLE;
      // the right visibility read above behaves the same way.
      if ((dirtyFlags & 0x380L) != 0) {
        // read viewModel != null ? viewModel.getLeftVisibility() : null
        ObservableInt ViewModelLeftVisibility = ((viewModel) != (null)) ? viewModel.getLeftVisibility() : null;

        updateRegistration(7, ViewModelLeftVisibility);
        if((ViewModelLeftVisibility) != null)
        {
          // read viewModel.getLeftVisibility().get()
          viewModelLeftVisibilityGet = ViewModelLeftVisibility.get();
        }
      }
    }
    // Write phase: each view setter runs only when its own mask matched, so views whose data did
    // not change are left as they are.
    if ((dirtyFlags & 0x320L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBarColorGetValue));
    }
    if ((dirtyFlags & 0x300L) != 0) {

      this.titleText.setOnClickListener(viewModelCenterClick);
      this.leftIcon.setOnClickListener(viewModelLeftClick);
      this.rightText.setOnClickListener(viewModelRightClick);
    }
    if ((dirtyFlags & 0x308L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    if ((dirtyFlags & 0x340L) != 0) {

      this.titleText.setTextColor(viewModelTitleColorGetValue);
    }
    if ((dirtyFlags & 0x301L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftIcon, viewModelBackIconGet);
    }
    if ((dirtyFlags & 0x380L) != 0) {

      this.leftIcon.setVisibility(viewModelLeftVisibilityGet);
    }
    // rightText gets its text, colour and visibility from three separate slots (2, 4 and 1), so
    // each can change without touching the others.
    if ((dirtyFlags & 0x304L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, viewModelRightTextGet);
    }
    if ((dirtyFlags & 0x310L) != 0) {

      this.rightText.setTextColor(viewModelRightColorGetValue);
    }
    if ((dirtyFlags & 0x302L) != 0) {

      this.rightText.setVisibility(viewModelRightVisibilityGet);
    }
  }
}
