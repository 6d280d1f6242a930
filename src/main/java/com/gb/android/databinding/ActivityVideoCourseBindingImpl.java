/*
 * Binds the video course layout, which has no includes and no expression that reads the view
 * model. The constructor maps four views and flags a rebind, and each bind pass only clears the
 * dirty bits. Storing a view model changes no view, sets no flag and sends no notification.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoCourseBindingImpl extends ActivityVideoCourseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no include, so mapBindings gets no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots: 0 is the root, then videoPlayer 1, tabLayout 2 and viewPager 3, which is why
        // mapBindings is asked for four.
        sViewsWithIds.put(com.teach.wypy.R.id.videoPlayer, 1);
        sViewsWithIds.put(com.teach.wypy.R.id.tabLayout, 2);
        sViewsWithIds.put(com.teach.wypy.R.id.viewPager, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityVideoCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityVideoCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the base constructor order (tabLayout, videoPlayer, viewPager), taking
        // slots 2, 1 and 3.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (com.gb.android.widget.SmartPickVideo) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used only while mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything dirty; only hasPendingBindings and executeBindings read
                // it here.
                mDirtyFlags = 0x2L;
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
        // There is no child binding, so only this binding's own flags decide.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id is accepted so that generic code setting variable 4 still gets true, even though
        // this layout ignores the value.
        if (4 == variableId) {
            setViewModel((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No bit is set and no rebind is requested, because no view in this
     * layout reads the model.
     */
    public void setViewModel(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is observed here, so every notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing in this layout is bound to the view model; only the flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
