/*
 * Binds the SVG detail layout: image buttons, a bottom bar, a video player and a pager, with an
 * included simple title bar. Construction maps the tree into seven slots and triggers one bind
 * pass. A new TitleBarSimpleVM sets bit 0x1, a full invalidation sets bit 0x2, and either bit
 * makes the next executeBindings pass the model's getSelf() to the title bar. The title bar is a
 * contained child, so it also takes this binding's lifecycle owner and pending state.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySvgDetailBindingImpl extends ActivitySvgDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the title include. Then come viewPager 2, llBottom 3,
        // ivPlayAudio 4, ivLookSvg 5 and videoPlayer 6, for seven slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teach.wypy.R.id.viewPager, 2);
        sViewsWithIds.put(com.teach.wypy.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.teach.wypy.R.id.iv_play_audio, 4);
        sViewsWithIds.put(com.teach.wypy.R.id.iv_look_svg, 5);
        sViewsWithIds.put(com.teach.wypy.R.id.video_player, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding bindingTitleSimple;

    public ActivitySvgDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySvgDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The arguments follow the base constructor's order (ivLookSvg, ivPlayAudio, llBottom,
        // videoPlayer, viewPager), not slot order. So ivLookSvg comes from slot 5 and videoPlayer
        // from slot 6.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (com.gb.android.widget.AudioSampleVideo) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
                );
        this.bindingTitleSimple = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // Without this registration the title bar would not be rebound along with this binding.
        setContainedBinding(this.bindingTitleSimple);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the tag is cleared; the root view itself is kept for the lifetime of the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass sends the title bar whatever model is set, which is null if none is set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh starts from bit 0x2 alone, and any earlier view model bit is
                // dropped because 0x2 already covers it.
                mDirtyFlags = 0x2L;
        }
        bindingTitleSimple.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asks the child as well, since its own dirty state is kept separately from mDirtyFlags.
        if (bindingTitleSimple.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and reports false.
        if (4 == variableId) {
            setViewModel((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
        // The model may be null; that null then reaches the title bar on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner, so LiveData in its layout follows the same
        // lifecycle.
        bindingTitleSimple.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are registered in this binding, so there is never a change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A snapshot of the flags is taken so that the view updates below run outside the
            // lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.self
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModelSelf = null;
        // viewModel
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // For example, flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, so getSelf() is read and
        // passed on. With a null model the title bar receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelf = viewModel.getSelf();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                bindingTitleSimple.setViewModel(viewModelSelf);
        }
        // Lets the title bar apply its own pending updates after any new model has been handed to
        // it.
        executeBindingsOn(bindingTitleSimple);
    }
    // bit 0x1: view model changed, bit 0x2: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
