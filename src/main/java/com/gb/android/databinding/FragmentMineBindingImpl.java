/*
 * Turns an inflated mine-tab view tree into a binding. mapBindings fills a fourteen-slot array
 * from the id table in the static block, and the private constructor casts each slot into the base
 * field of the same view. With no variables or observed fields, the binding's only state is the
 * dirty flag: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reports whether that pass is still due.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 slots: 0 is the root and 1 to 13 the views below, hence 14 in mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the listed order, user_card at 1 through footer_text at 13; changing a
        // number means changing the matching cast in the private constructor.
        sViewsWithIds.put(R.id.user_card, 1);
        sViewsWithIds.put(R.id.login_hint, 2);
        sViewsWithIds.put(R.id.vip_icon, 3);
        sViewsWithIds.put(R.id.member_status_text, 4);
        sViewsWithIds.put(R.id.member_id_text, 5);
        sViewsWithIds.put(R.id.vip_row, 6);
        sViewsWithIds.put(R.id.services_row, 7);
        sViewsWithIds.put(R.id.share_row, 8);
        sViewsWithIds.put(R.id.more_row, 9);
        sViewsWithIds.put(R.id.pinyin_red_point, 10);
        sViewsWithIds.put(R.id.about_row, 11);
        sViewsWithIds.put(R.id.setting_row, 12);
        sViewsWithIds.put(R.id.footer_text, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array has length 14, each mapped view at its slot and the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Example: aboutRow, first in the base, reads slot 11 and footerText, second, reads slot 13,
     * while userCard, eleventh in the base, reads slot 1.
     */
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                );
        // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding so it can be found
        // from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran when super returned, so mDirtyFlags is all ones here; this
        // narrows it to one bit and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices, as only non-zero is checked.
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
            // Every id is answered with true and its value dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The local field count is 0, so no observed field can trigger a rebind.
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
     * Starts with every bit set, so the binding counts as pending from the moment it exists.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
