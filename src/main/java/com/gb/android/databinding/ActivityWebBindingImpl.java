/*
 * Binds the web screen, whose root LinearLayout is both the content container and the parent of an
 * included web title bar. Unlike the simple screens, one local field is observed: the included
 * binding at local id 0, whose fieldId-0 notification sets bit 0x1. A new TitleBarWebVM sets bit
 * 0x2 and invalidateAll sets bit 0x4. executeBindings passes the model's getSelf() to the title
 * bar only when 0x2 or 0x4 is set, and it always runs the title bar's own bindings last.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityWebBindingImpl extends ActivityWebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only two slots, root 0 and include 1, are needed. No other view has an id, so
        // sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"binding_title_web"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_web});
        sViewsWithIds = null;
    }

    public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0 serves as both root and llContent. The 1 declares one watched local field, the
        // included binding, and onFieldChange handles it as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.gb.android.databinding.BindingTitleWebBinding) bindings[1]
            );
        // llContent was already set by the base constructor, so it is used directly.
        this.llContent.setTag(null);
        // Registers the included title bar as a contained binding of this one.
        setContainedBinding(this.bindingTitleWeb);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is this layout's full refresh bit; bits 0x1 and 0x2 are per-source.
                mDirtyFlags = 0x4L;
        }
        bindingTitleWeb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar's own pending work also counts as pending for this screen.
        if (bindingTitleWeb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout uses id 3 for its view model, unlike the id 4 of the simple-title screens,
        // so the two ids must not be swapped.
        if (3 == variableId) {
            setViewModel((com.gb.android.ui.web.TitleBarWebVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gb.android.ui.web.TitleBarWebVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks only the model as changed, which is enough to re-send it to the title
            // bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar shares this screen's lifecycle owner.
        bindingTitleWeb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only local field 0, the title binding, is known; any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onBindingChange((com.gb.android.databinding.BindingTitleWebBinding) observable, fieldId);
        }
        return false;
    }
    private boolean onBindingChange(com.gb.android.databinding.BindingTitleWebBinding bindingTitleWeb, int fieldId) {
        // fieldId 0 is the only case handled: it marks the title binding dirty with bit 0x1 and
        // returns true. Any other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together keeps a concurrent setViewModel from being
            // lost.
            mDirtyFlags = 0;
        }
        // viewModel
        com.gb.android.ui.web.TitleBarWebVM viewModel = mViewModel;
        // viewModel.self
        com.gb.android.ui.web.TitleBarWebVM viewModelSelf = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The mask 0x6 is 0x2 | 0x4. A change reported only by the title binding sets 0x1, and 0x1
        // & 0x6 = 0, so the model is not re-sent. Only the executeBindingsOn call below re-runs
        // the child.
        if ((dirtyFlags & 0x6L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelf = viewModel.getSelf();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                bindingTitleWeb.setViewModel(viewModelSelf);
        }
        // Runs on every pass, so updates inside the title bar are applied however this pass was
        // triggered.
        executeBindingsOn(bindingTitleWeb);
    }
    // bit 0x1: included title binding changed, bit 0x2: view model changed, bit 0x4: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
