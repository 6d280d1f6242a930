/*
 * Binds the poetry detail layout: a root LinearLayout with an included simple title bar and
 * fourteen id-referenced views. The public constructor maps a sixteen-slot array. The private
 * constructor casts the slots into the superclass fields, links the title binding as a child and
 * invalidates everything. Setting titleBarVm marks bit 0x1 and requests a rebind. executeBindings
 * snapshots and clears the flags, passes getSelf() of the view model to the title binding when
 * bits 0x1 or 0x2 are set, and then runs the title binding's pending pass.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityPoetryDetailBindingImpl extends ActivityPoetryDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Sixteen slots: root 0, included title 1 and the ids in slots 2 through 15.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include in the root layout places binding_title_simple into slot 1.
        includedLayouts.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        viewIdMap = new android.util.SparseIntArray();
        // Each number here is the slot the private constructor casts. For example, rl_whole_bg
        // goes to slot 2, passed as the RelativeLayout rlWholeBg.
        viewIdMap.put(com.teach.wypy.R.id.rl_whole_bg, 2);
        viewIdMap.put(com.teach.wypy.R.id.ll_title, 3);
        viewIdMap.put(com.teach.wypy.R.id.ll_writter, 4);
        viewIdMap.put(com.teach.wypy.R.id.ll_zhengwen_all, 5);
        viewIdMap.put(com.teach.wypy.R.id.ll_bottom_btn, 6);
        viewIdMap.put(com.teach.wypy.R.id.iv_zhengwen, 7);
        viewIdMap.put(com.teach.wypy.R.id.iv_zhushi, 8);
        viewIdMap.put(com.teach.wypy.R.id.iv_yiwen, 9);
        viewIdMap.put(com.teach.wypy.R.id.iv_shangxi, 10);
        viewIdMap.put(com.teach.wypy.R.id.rl_progress, 11);
        // video_player (slot 12) and pinyin_player (slot 15) are both AudioSampleVideo, so their
        // slots must not be swapped.
        viewIdMap.put(com.teach.wypy.R.id.video_player, 12);
        viewIdMap.put(com.teach.wypy.R.id.tv_zhengwen, 13);
        viewIdMap.put(com.teach.wypy.R.id.iv_play, 14);
        viewIdMap.put(com.teach.wypy.R.id.pinyin_player, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding titleBinding;
    // variables
    private long dirtyFlags = -1L;

    public ActivityPoetryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must cover the highest slot, 15, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    private ActivityPoetryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, slot 14 (iv_play) comes
        // first and slot 12 (video_player) comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.gb.android.widget.AudioSampleVideo) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (com.gb.android.widget.AudioSampleVideo) bindings[12]
            );
        // Stored before invalidateAll is called below, which uses it.
        this.titleBinding = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit and triggers the 0x3 check in executeBindings.
                dirtyFlags = 0x2L;
        }
        // Also invalidates the included title bar so it rebinds fully.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts here, because this binding's pass runs it.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 maps to titleBarVm; other ids return false.
        if (4 == variableId) {
            setTitleBarVm((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleBarVm(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM TitleBarVm) {
        this.titleBarVm = TitleBarVm;
        synchronized(this) {
            // The OR keeps bits from an earlier invalidateAll that have not yet been consumed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The rebind is requested after the notification, so observers see the new value before
        // the views update.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is given to the title bar so its lifecycle matches this screen's.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so nothing changes here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a concurrent setter's bit survives for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVm = this.titleBarVm;
        com.gb.core.base.viewmodel.TitleBarSimpleVM titleBarVmSelf = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (titleBarVm != null) {
                    // Only a non-null view model is dereferenced; otherwise null is pushed below.
                    titleBarVmSelf = titleBarVm.getSelf();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either bit. After setTitleBarVm alone the flags are 0x1, and 0x1 & 0x3 is
            // nonzero.
            this.titleBinding.setViewModel(titleBarVmSelf);
        }
        // The child's pass runs last, after it has received its new view model.
        executeBindingsOn(titleBinding);
    }
    /* flag mapping
        flag 0 (0x1L): titleBarVm
        flag 1 (0x2L): null
    flag mapping end*/
}
