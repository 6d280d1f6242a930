/*
 * Builds the spelling practice binding from an inflated layout and keeps the included title bar in
 * step with the titleBarVm view model. The public constructor has mapBindings walk the view tree
 * once, filling a 24-slot array from the include table and the id-to-slot map. The private
 * constructor hands those slots to the base class and wires up the include. Setting the view model
 * marks a dirty bit and requests a rebind; executeBindings later takes and clears the bits under
 * the lock and pushes getSelf() into the include. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the include, so it never drifts from its parent.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class ActivityReadPractiseSvgBindingImpl extends ActivityReadPractiseSvgBinding {

    /**
     * Describes the single include under the root: its tag name, the slot it fills and its layout
     * resource.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots so mapBindings can place views that carry no binding expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 24 slots: 0 is the root, 1 the included title, and 2 to 23 the views below. The 24 given
        // to mapBindings must match.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // Index 0 means the include sits directly in the root layout; the three arrays are read in
        // parallel, so they must have equal lengths.
        sIncludes.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {R.layout.binding_title_simple});
        // Each slot number must stay unique and below 24, and must match the cast applied to it in
        // the private constructor; a mismatch gives a ClassCastException at construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 2);
        sViewsWithIds.put(R.id.stroke_view, 3);
        sViewsWithIds.put(R.id.tv_hanzi, 4);
        sViewsWithIds.put(R.id.tv_initial, 5);
        sViewsWithIds.put(R.id.iv_arrow1, 6);
        sViewsWithIds.put(R.id.tv_final1, 7);
        sViewsWithIds.put(R.id.iv_arrow2, 8);
        sViewsWithIds.put(R.id.tv_final2, 9);
        sViewsWithIds.put(R.id.iv_arrow_result, 10);
        sViewsWithIds.put(R.id.tv_pinyin, 11);
        sViewsWithIds.put(R.id.btn_tone1, 12);
        sViewsWithIds.put(R.id.tv_tone1, 13);
        sViewsWithIds.put(R.id.btn_tone2, 14);
        sViewsWithIds.put(R.id.tv_tone2, 15);
        sViewsWithIds.put(R.id.btn_tone3, 16);
        sViewsWithIds.put(R.id.tv_tone3, 17);
        sViewsWithIds.put(R.id.btn_tone4, 18);
        sViewsWithIds.put(R.id.tv_tone4, 19);
        sViewsWithIds.put(R.id.tv_example, 20);
        sViewsWithIds.put(R.id.tv_explain, 21);
        sViewsWithIds.put(R.id.btn_stroke, 22);
        sViewsWithIds.put(R.id.video_player, 23);
    }
    /**
     * The root LinearLayout from slot 0; it is kept so that its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the included title bar from slot 1; the methods below call it without a null
     * check, so the layout must contain the include.
     */
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding bindingTitleSimple;

    /**
     * Entry point for an inflated root; mapBindings returns the slot array that the private
     * constructor consumes.
     */
    public ActivityReadPractiseSvgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityReadPractiseSvgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[22]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.FrameLayout) bindings[18]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[10]
                , (com.gb.android.widget.StrokeOrderView) bindings[3]
                , (android.widget.ScrollView) bindings[2]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (com.gb.android.widget.AudioSampleVideo) bindings[23]
                );
        // Slot 1 holds the include's binding object rather than a view, because the include table
        // mapped that slot.
        this.bindingTitleSimple = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // Registers the include as a child, so rebinds and lifecycle changes reach it.
        setContainedBinding(this.bindingTitleSimple);
        // Clearing the root's tag drops the tag used while mapping; setRootTag then stores this
        // binding on the root so it can be found from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the title bar even if no view model is
        // ever set.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it, so any pending 0x1 is replaced by the full-rebind bit;
     * the include is then invalidated as well, so both rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        bindingTitleSimple.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or its include still has changes that have not run; the lock is the
     * same one the writers of mDirtyFlags take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bindingTitleSimple.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 must equal the id notified in setTitleBarVm. Other ids return false.
        if (4 == variableId) {
            setTitleBarVm((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order is: store the field, set bit 0x1, notify observers of id 4, then schedule a
     * rebind. A null view model is accepted and later reaches the include as null.
     */
    public void setTitleBarVm(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
        this.titleBarVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passing the owner on lets the include observe LiveData with the same lifecycle as this
     * screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindingTitleSimple.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observables are registered (the local field count is 0), so there is never a field change
     * to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, and after setTitleBarVm they are 0x1 (or
        // 0x3 if both happened); each of these passes the 0x3 mask, while 0 skips straight to the
        // include.
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = titleBarVm;
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModelSelf = null;
        // 0x3 is a new view model or a full rebind; a null view model hands null to the title.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // The include receives whatever getSelf returns, not the view model object itself.
                viewModelSelf = viewModel.getSelf();
            }
            bindingTitleSimple.setViewModel(viewModelSelf);
        }
        // Runs the include's pending bindings now, in the same pass, even when no bit here was
        // set.
        executeBindingsOn(bindingTitleSimple);
    }
    // bit 0x1: view model changed, bit 0x2: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
