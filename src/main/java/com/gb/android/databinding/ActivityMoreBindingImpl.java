/*
 * Binds a screen whose root LinearLayout holds an included simple title bar and a RecyclerView,
 * and forwards a TitleBarSimpleVM to the title bar's own binding. The public constructor resolves
 * the view tree into a three-slot array and passes it to the private constructor, which stores the
 * views and marks everything dirty. Setters set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, pushes the view model's
 * getSelf() into the title binding, and then runs the title binding's pending work.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityMoreBindingImpl extends ActivityMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // The three slots match the count passed to mapBindings: slot 0 is the root, whose include
        // fills slot 1 with the binding_title_simple layout, and slot 2 is the list.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        viewIdMap = new android.util.SparseIntArray();
        // The RecyclerView has no binding expression, so it is found by its id and stored in slot
        // 2, which the private constructor casts to RecyclerView.
        viewIdMap.put(com.teach.wypy.R.id.recyclerview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Child binding for the included title bar; it must be invalidated, rebound and given the
     * lifecycle owner together with this binding.
     */
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding titleBinding;
    // variables
    private long dirtyFlags = -1L;

    public ActivityMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private ActivityMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.titleBinding = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // Links the child to this binding as its container, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.titleBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Must run after titleBinding is assigned, because invalidateAll dereferences it; it sets
        // the initial dirty bit so the first pass pushes the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by the
                // whole-binding bit. The check in executeBindings still fires, since 0x2 & 0x3 =
                // 2.
                dirtyFlags = 0x2L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here, because executeBindings runs it through
        // executeBindingsOn.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is titleBarVm, the same id that setTitleBarVm notifies. Any other id is
        // rejected with false.
        if (4 == variableId) {
            setTitleBarVm((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleBarVm(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM TitleBarVm) {
        this.titleBarVm = TitleBarVm;
        synchronized(this) {
            // The OR keeps other pending bits, such as 0x2 from invalidateAll, so a later pass
            // still rebinds everything.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same owner, so any lifecycle-aware data it observes
        // follows this screen.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed to super is 0,
        // so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setter that runs during
            // binding sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVm = this.titleBarVm;
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVmSelf = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (titleBarVm != null) {
                    // A null view model leaves titleBarVmSelf null, and that null is still pushed
                    // below, which clears the title bar's model.
                    titleBarVmSelf = titleBarVm.getSelf();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleBinding.setViewModel(titleBarVmSelf);
        }
        // Runs after setViewModel in the same pass, so the title bar shows the new model before
        // this method returns.
        executeBindingsOn(titleBinding);
    }
    /* flag mapping
        flag 0 (0x1L): titleBarVm
        flag 1 (0x2L): null
    flag mapping end*/
}
