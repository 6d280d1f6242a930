/*
 * Wires the textbook directory layout: a root LinearLayout containing an included title bar and a
 * list. mapBindings fills three slots: the root, the include's binding and the list. The view
 * model set through setTitleBarVm is recorded as dirty bit 0x1, and executeBindings later passes
 * its getSelf() to the include. Invalidation, pending-binding checks and lifecycle ownership are
 * all forwarded to the include, so the include is always refreshed in the same pass as its parent.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class ActivityReadTextDirectoryBindingImpl extends ActivityReadTextDirectoryBinding {

    /**
     * One include at root index 0, filling slot 1 with the binding_title_simple layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 slots: 0 is the root, 1 the included title, and 2 the view below. The 3 given
        // to mapBindings must match.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {R.layout.binding_title_simple});
        // Only the list needs an id mapping; the include is already placed through sIncludes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The include's binding from slot 1; it is used without null checks, so the layout must
     * provide it.
     */
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding bindingTitleSimple;

    public ActivityReadTextDirectoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 must equal the size given to IncludedLayouts above, or the slot indexes would not
        // line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityReadTextDirectoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                );
        // Slot 1 holds a binding object rather than a view, because the include table claims it.
        this.bindingTitleSimple = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // Registers the include as a child, so rebinds and lifecycle changes reach it.
        setContainedBinding(this.bindingTitleSimple);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass so the include gets a view model, possibly null, before the screen
        // first draws.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2 replaces any pending 0x1; the mask in executeBindings covers both bits
        // anyway.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        // A pending change in the include alone still counts, because it is executed through this
        // binding.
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
     * A null argument is allowed; the include then receives null on the next pass.
     */
    public void setTitleBarVm(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
        this.titleBarVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include needs the same owner to observe LiveData it binds.
        super.setLifecycleOwner(lifecycleOwner);
        bindingTitleSimple.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The local field count is 0, so no observable ever reports here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock keeps a concurrent setTitleBarVm from being lost;
            // its bit simply triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = titleBarVm;
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModelSelf = null;
        // 0x3 is a new view model or a full rebind; a null view model hands null to the title.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // Example: setTitleBarVm(vm) sets the flags to 0x1; 0x1 & 0x3 is non-zero, so the
                // include receives vm.getSelf().
                viewModelSelf = viewModel.getSelf();
            }
            bindingTitleSimple.setViewModel(viewModelSelf);
        }
        // Flushes the include within the same pass, whether or not any bit here was set.
        executeBindingsOn(bindingTitleSimple);
    }
    // bit 0x1: view model changed, bit 0x2: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
