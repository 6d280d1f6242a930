/*
 * Binds a pay-after-use screen: a root LinearLayout with an included simple title bar and a
 * SubsamplingScaleImageView. Construction resolves three view slots, registers the title binding
 * as a child and invalidates everything. setTitleBarVm records bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags, hands the view model's getSelf() to the title
 * binding when bit 0x1 or 0x2 is set, and finally runs the child's pending bindings.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityPayAfterUseBindingImpl extends ActivityPayAfterUseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, whose include of binding_title_simple fills slot 1; slot 2 holds the
        // scalable image view.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(com.teach.wypy.R.id.subsamplingScaleImageView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding titleBinding;
    // variables
    private long dirtyFlags = -1L;

    public ActivityPayAfterUseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must match the slot numbers used in the maps above and the indexes read in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private ActivityPayAfterUseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[2]
            );
        // The title binding is stored before invalidateAll runs, because invalidateAll and
        // hasPendingBindings call into it.
        this.titleBinding = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the whole-binding bit 0x2, which falls inside the 0x3 mask checked during
                // execution.
                dirtyFlags = 0x2L;
        }
        // Invalidating the child as well means its own expressions rerun on the next pass, not
        // just its view model.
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
        // A pending child also makes this binding report pending work.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 (titleBarVm) is accepted. Any other id returns false and leaves this binding
        // unchanged.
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
            // Held under the same lock that executeBindings uses to swap out the flags.
            dirtyFlags |= 0x1L;
        }
        // Tells listeners that property 4 changed before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title bar's lifecycle in step with this binding's.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 local fields, so no observable ever reports through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVm = this.titleBarVm;
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVmSelf = null;
        // Bit 0x1 (view model set) or 0x2 (full invalidate) triggers this. For example, after the
        // constructor the flags are 0x2, and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
                if (titleBarVm != null) {
                    titleBarVmSelf = titleBarVm.getSelf();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null titleBarVm reaches here as null and is still passed on.
            this.titleBinding.setViewModel(titleBarVmSelf);
        }
        // Runs the title binding's own pass right after it receives the view model.
        executeBindingsOn(titleBinding);
    }
    /* flag mapping
        flag 0 (0x1L): titleBarVm
        flag 1 (0x2L): null
    flag mapping end*/
}
