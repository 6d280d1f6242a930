/*
 * Concrete binding for the main layout. mapBindings fills a thirteen-slot array (root at 0, twelve
 * id views at 1 to 12), and the constructor casts it into the parent's alphabetically ordered
 * fields. There are no variables or includes, so the only state is one dirty bit that construction
 * and invalidateAll set and executeBindings clears.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The twelve ids take slots 1 to 12 in layout order, each container followed by its text
        // view (rlHome 2, btnHome 3, rlLiteracy 4, btnLiteracy 5), with the root in slot 0; this
        // is why mapBindings is asked for 13 slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flContent, 1);
        sViewsWithIds.put(R.id.rlHome, 2);
        sViewsWithIds.put(R.id.btnHome, 3);
        sViewsWithIds.put(R.id.rlLiteracy, 4);
        sViewsWithIds.put(R.id.btnLiteracy, 5);
        sViewsWithIds.put(R.id.rl_poetry, 6);
        sViewsWithIds.put(R.id.btn_poetry, 7);
        sViewsWithIds.put(R.id.rlCourse, 8);
        sViewsWithIds.put(R.id.btnCourse, 9);
        sViewsWithIds.put(R.id.rlMine, 10);
        sViewsWithIds.put(R.id.btnMine, 11);
        sViewsWithIds.put(R.id.tv_red_point, 12);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The casts reorder slots into the parent's parameter list: slot 9 (btnCourse) goes first
        // and slot 12 (tv_red_point) last.
        super(_bindingComponent, _root, 0
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[12]
        );

        this.mboundView0 = (LinearLayout) bindings[0];

        this.mboundView0.setTag(null);

        setRootTag(_root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; hasPendingBindings reports true until the next pass clears
            // it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; true is returned for any id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so executeBindings does nothing beyond resetting the flag under
        // the same lock the other methods use.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
