/*
 * Turns an inflated grade-picker view tree into a binding. mapBindings fills an eleven-slot array
 * from the id table below, and the private constructor casts each slot into its base field. No
 * variables or observed fields exist, so the dirty flag only marks the binding stale:
 * invalidateAll sets it and schedules a pass, executeBindings clears it, and hasPendingBindings
 * reports whether that pass is still due.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class FragmentChooseGradeBindingImpl extends FragmentChooseGradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 slots: 0 is the root and 1 to 10 the views below, hence 11 in mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_grade_all takes slot 1, ahead of the six single grades at 2 to 7, then the terms at 8
        // and 9 and the button at 10.
        sViewsWithIds.put(R.id.tv_grade_all, 1);
        sViewsWithIds.put(R.id.tv_grade1, 2);
        sViewsWithIds.put(R.id.tv_grade2, 3);
        sViewsWithIds.put(R.id.tv_grade3, 4);
        sViewsWithIds.put(R.id.tv_grade4, 5);
        sViewsWithIds.put(R.id.tv_grade5, 6);
        sViewsWithIds.put(R.id.tv_grade6, 7);
        sViewsWithIds.put(R.id.tv_term1, 8);
        sViewsWithIds.put(R.id.tv_term2, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChooseGradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root sits at slot 0 without an id entry; sIncludes is null because no other layout
        // is embedded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Example: tvGradeAll is eighth in the base constructor but lives in slot 1, so the eighth
     * cast reads bindings[1], while btnConfirm, first in the base, reads slot 10.
     */
    private FragmentChooseGradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                );
        // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root, so the
        // binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, replacing that value with one bit
        // and scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only non-zero matters: it keeps hasPendingBindings true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            // Any id is accepted and its value dropped, since the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is observed, as the local field count passed up is 0, so no change can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables; only the flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
