/*
 * Binds the settings screen layout to a TitleBarSimpleVM. The constructor scans the view tree once
 * into a fixed array, passes the named views to the base class and keeps the included title bar
 * binding as a child. Setting the view model or invalidating sets bits in mDirtyFlags and requests
 * a rebind. executeBindings then reads and clears those bits under the instance lock and passes
 * the model's getSelf() result to the child. The child also shares this binding's lifecycle owner
 * and counts toward its pending state.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has seven slots: 0 is the root LinearLayout, 1 the included title bar attached
        // under slot 0, and 2 to 6 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teach.wypy.R.id.sc_switch, 2);
        sViewsWithIds.put(com.teach.wypy.R.id.rl_time, 3);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_time, 4);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_logoff, 5);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_logout, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding bindingTitleSimple;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 7-element array by the slot numbers above, which
        // the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 means no observable local fields are watched, which is why onFieldChange returns
        // false. Each cast must match the view type at that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                );
        this.bindingTitleSimple = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // Registering the include as a contained binding ties its rebinds to this one.
        setContainedBinding(this.bindingTitleSimple);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings relied on to find the root, so the view holds no stale
        // marker.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first bind pass, so the title bar gets the view model, or null, before anything
        // is drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing: bit 0x2 already covers every binding, so an
                // earlier 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too; otherwise its own views would keep values from before.
        bindingTitleSimple.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in the title bar counts as pending for this binding as well.
        if (bindingTitleSimple.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 4 is the same one setViewModel passes to notifyPropertyChanged. Other ids return
        // false, so the caller can tell that this layout has no such variable.
        if (4 == variableId) {
            setViewModel((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x1, notifies listeners and schedules a rebind. The title bar
     * sees the new model only after executeBindings has run.
     */
    public void setViewModel(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindingTitleSimple.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step. A bit set by another thread during
            // the pass lands in the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.self
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModelSelf = null;
        // viewModel
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The mask 0x3 covers both bits. After setViewModel alone the flags are 0x1, and 0x1 & 0x3
        // = 1, so the model is read. A null model leaves viewModelSelf null, and null is what the
        // title bar receives.
        if ((dirtyFlags & 0x3L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelf = viewModel.getSelf();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                bindingTitleSimple.setViewModel(viewModelSelf);
        }
        // Runs the child's pending bindings on every pass, even when this binding's own flags were
        // clear.
        executeBindingsOn(bindingTitleSimple);
    }
    // bit 0x1: view model changed, bit 0x2: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
