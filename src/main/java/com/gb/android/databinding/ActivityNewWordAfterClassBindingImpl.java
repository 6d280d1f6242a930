/*
 * Binds a layout that has seven id-referenced views and no binding variables or includes. The
 * public constructor maps the view tree into an eight-slot array and casts the slots into the
 * superclass fields. Because no expressions exist, the single dirty bit only records whether a
 * pass is still pending, and executeBindings just clears it.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNewWordAfterClassBindingImpl extends ActivityNewWordAfterClassBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No include tags exist, so mapBindings uses only the id map.
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Each slot number must match a cast in the private constructor. For example, title_left
        // goes to slot 1, which is cast to ImageView.
        viewIdMap.put(com.teach.wypy.R.id.title_left, 1);
        viewIdMap.put(com.teach.wypy.R.id.title_center, 2);
        viewIdMap.put(com.teach.wypy.R.id.fl_status, 3);
        viewIdMap.put(com.teach.wypy.R.id.iv_status, 4);
        viewIdMap.put(com.teach.wypy.R.id.tabLayout, 5);
        viewIdMap.put(com.teach.wypy.R.id.viewPager, 6);
        viewIdMap.put(com.teach.wypy.R.id.video_player, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    private long dirtyFlags = -1L;

    public ActivityNewWordAfterClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids mapped to 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ActivityNewWordAfterClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. That is why slot 3
        // (fl_status) comes first and slot 7 (video_player) comes before slot 6 (viewPager).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.gb.android.widget.AudioSampleVideo) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone stands for "rebind everything", and with no variables it is the only
                // bit.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the bit, which makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
