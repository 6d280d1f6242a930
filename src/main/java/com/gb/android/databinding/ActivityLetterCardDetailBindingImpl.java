/*
 * Concrete binding for the letter-card detail layout. mapBindings fills a six-slot array (root at
 * 0, title include at 1, four id views at 2 to 5), which the constructor casts into the parent's
 * fields. The title binding is registered as observed local field 0, so its changes arrive through
 * onFieldChange. State lives in mDirtyFlags: 0x1 for a title-binding change, 0x2 for a new view
 * model and 0x4 for full invalidation. executeBindings clears these bits and forwards the model.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;
import com.gb.core.databinding.BindingTitleSimpleBinding;
import com.teach.wypy.R;

public class ActivityLetterCardDetailBindingImpl extends ActivityLetterCardDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"binding_title_simple"}
                , new int[]{1}
                , new int[]{R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.iv_play_audio, 4);
        sViewsWithIds.put(R.id.video_player, 5);
    }

    /**
     * Starting at -1 sets every bit, so the first pass treats all inputs as changed.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityLetterCardDetailBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLetterCardDetailBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The 1 declares one observable local field, the title binding, which onFieldChange later
        // handles as local field id 0.
        super(_bindingComponent, _root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1]
                , (com.gb.android.widget.AudioSampleVideo) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
        );

        this.mboundView0 = (RelativeLayout) bindings[0];

        this.mboundView0.setTag(null);

        setContainedBinding(this.titleSimpleBinding);

        setRootTag(_root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidation bit; it falls inside the 0x6 mask, so the next pass
            // re-sends the view model.
            mDirtyFlags = 0x4L;
        }

        titleSimpleBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (titleSimpleBinding.hasPendingBindings()) {return true;}

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 routes to setTitleBarVM; any other id returns false and leaves the state as it
        // is.
        if (4 == variableId) {
            setTitleBarVM((TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleBarVM(@Nullable TitleBarSimpleVM vm) {

        this.mTitleBarVM = vm;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);

        titleSimpleBinding.setLifecycleOwner(lifecycleOwner);

    }

    private boolean onTitleBindingChanged(BindingTitleSimpleBinding titleSimpleBinding, int fieldID) {

        // Only field id 0 from the title binding counts: it sets bit 0x1 and returns true, while
        // any other id is ignored with false.
        if (fieldID == 0) {

            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {

        if (localFieldID == 0) {
            return onTitleBindingChanged((BindingTitleSimpleBinding) object, fieldID);
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TitleBarSimpleVM titleBarVM = mTitleBarVM;
        // The 0x6 mask covers bits 0x2 and 0x4 but not 0x1. After a title-binding change alone
        // (dirtyFlags 0x1), getSelf is not called and setViewModel is skipped; only
        // executeBindingsOn below runs.
        TitleBarSimpleVM titleBarVMSelf = (dirtyFlags & 0x6L) != 0 ? titleBarVM != null ? titleBarVM.getSelf() : null : null;

        if ((dirtyFlags & 0x6L) != 0) {
            {
                titleSimpleBinding.setViewModel(titleBarVMSelf);
            }
        }

        executeBindingsOn(titleSimpleBinding);
    }
}
