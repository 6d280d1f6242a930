/*
 * Turns an inflated learning-tab view tree into a binding. mapBindings fills a five-slot array
 * from the id table in the static block, and the private constructor casts those slots into the
 * base fields. With no variables or observed fields, the dirty-flag cycle only marks the binding
 * stale and clears it: invalidateAll sets a bit and schedules a pass, executeBindings zeroes it,
 * and hasPendingBindings reads it.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class FragmentAiLearnBindingImpl extends FragmentAiLearnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 5 slots: 0 is the root and 1 to 4 the views below, hence 5 in mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the index cast for that view in the private constructor;
        // changing one without the other hands a field the wrong block.
        sViewsWithIds.put(R.id.layout_video_course, 1);
        sViewsWithIds.put(R.id.layout_pinyin_letter, 2);
        sViewsWithIds.put(R.id.layout_tone_rules, 3);
        sViewsWithIds.put(R.id.layout_read_practise, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAiLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Example: the base wants pinyin, read, tone, video, so the casts read slots 2, 4, 3, 1, the
     * numbers the static block gave those ids.
     */
    private FragmentAiLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                );
        // Slot 0 holds the root, so the layout's top element must be a LinearLayout or this cast
        // throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran when super returned, so mDirtyFlags is all ones here; this call
        // narrows it to one bit and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Every id is answered with true and the value is not kept, as there is nothing to
            // store it in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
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
