/*
 * Turns an inflated card-page view tree into a binding. mapBindings fills a seven-slot array from
 * the id table in the static block, and the private constructor casts each slot to its field's
 * type, the player to AudioSampleVideo. No variables or observed fields exist, so the dirty flag
 * only marks the binding stale until executeBindings clears it.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class FragmentLiteracyCardDetailBindingImpl extends FragmentLiteracyCardDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 7 slots: 0 is the root and 1 to 6 the views below, hence 7 in mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rl_content takes slot 1 and the five views after it take 2 to 6 in the order listed.
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.iv_card_jpg, 2);
        sViewsWithIds.put(R.id.tv_pinyin_title, 3);
        sViewsWithIds.put(R.id.tv_words, 4);
        sViewsWithIds.put(R.id.tv_sentence, 5);
        sViewsWithIds.put(R.id.player_view, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLiteracyCardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Example: ivCardJpg, first in the base, reads slot 2; playerView, second, reads slot 6;
     * rlContent, third, reads slot 1.
     */
    private FragmentLiteracyCardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.gb.android.widget.AudioSampleVideo) bindings[6]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                );
        // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding so it can be looked
        // up from the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to one bit and schedules the first pass, which does
        // nothing but clear them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value works; it only has to keep hasPendingBindings true until the
                // pass runs.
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
            // Accepts every id and stores nothing, as the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // With no observed fields, false is always returned and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no variables; only the flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first, so a fresh binding reports pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
