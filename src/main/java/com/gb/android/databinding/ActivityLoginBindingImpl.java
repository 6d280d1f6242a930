/*
 * Concrete binding for the login layout. mapBindings fills a three-slot array (root at 0, two
 * image views at 1 and 2) that the constructor casts into the parent's fields. With no variables
 * and no included layouts, the only state is a single dirty bit: it is set on construction or
 * invalidation and cleared by executeBindings.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teach.wypy.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No include layouts are declared, so sIncludes stays null; the two image views take slots
        // 1 and 2 and the root takes slot 0, which gives the array size 3 used below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_login, 2);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );

        this.mboundView0 = (RelativeLayout) bindings[0];

        this.mboundView0.setTag(null);

        setRootTag(_root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit 0x1 is read only by hasPendingBindings; executeBindings just clears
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
        // No variable is stored here; the method returns true whatever id or value it is given.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass consists only of clearing the dirty bit under
        // the lock.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
