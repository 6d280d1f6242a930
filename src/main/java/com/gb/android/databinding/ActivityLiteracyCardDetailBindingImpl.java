/*
 * Concrete binding for the literacy-card detail layout. It maps a seven-slot array (root at 0,
 * title include at 1, five id views at 2 to 6) into the parent's fields and watches the title
 * binding as local field 0. mDirtyFlags records a title-binding change as 0x1, a new view model as
 * 0x2 and full invalidation as 0x4. executeBindings takes and clears those bits under the lock,
 * then forwards the model and rebinds the include.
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

public class ActivityLiteracyCardDetailBindingImpl extends ActivityLiteracyCardDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven matches the slot count handed to mapBindings: root, title include, and the five
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[]{"binding_title_simple"}
                , new int[]{1}
                , new int[]{R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 2);
        sViewsWithIds.put(R.id.rlContent, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.iv_play_audio, 5);
        sViewsWithIds.put(R.id.video_player, 6);
    }

    /**
     * All bits start set (-1), so the first executeBindings pass sees the 0x6 mask as dirty and
     * pushes the view model.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityLiteracyCardDetailBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityLiteracyCardDetailBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // One observable local field is declared; bindings[3] (rlContent) and bindings[4]
        // (viewPager) are placed in the parent's order, not in slot order.
        super(_bindingComponent, _root, 1
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1]
                , (com.gb.android.widget.AudioSampleVideo) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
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
            // Replaces any pending bits with 0x4, which the 0x6 mask in executeBindings covers.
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
        // Id 4 is the only variable accepted; other ids make the method return false.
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
            // OR keeps any other pending bits; 0x2 guarantees the view model is forwarded on the
            // next pass.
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

        // A title-binding change with field id 0 marks bit 0x1 and reports true; other field ids
        // report false and mark nothing.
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

        // Only local field 0, the title binding, is registered, so any other id falls through to
        // false.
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
        // Example: a pending mask of 0x3 gives 0x3 & 0x6 = 0x2, so getSelf runs on a non-null
        // model; with only 0x1 pending, the result stays null and the view-model call below is
        // skipped.
        TitleBarSimpleVM titleBarVMSelf = (dirtyFlags & 0x6L) != 0 ? titleBarVM != null ? titleBarVM.getSelf() : null : null;

        if ((dirtyFlags & 0x6L) != 0) {
            {
                titleSimpleBinding.setViewModel(titleBarVMSelf);
            }
        }

        executeBindingsOn(titleSimpleBinding);
    }
}
