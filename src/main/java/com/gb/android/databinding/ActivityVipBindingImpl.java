/*
 * Binds the VIP purchase screen: a scroll view with a banner, a list, price and payment text, two
 * pay buttons and an included simple title bar. The constructor maps seventeen slots, passes the
 * fifteen named views to the base class and keeps the title bar as a contained child. A set view
 * model (bit 0x1) or a full invalidation (bit 0x2) makes the next executeBindings give the model's
 * getSelf() to the title bar. Only the title bar depends on the model; the other views are just
 * exposed as fields for screen code.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVipBindingImpl extends ActivityVipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots: 0 is the root, 1 the title include, and 2 to 16 the ids below, in the
        // order they are put.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
                new String[] {"binding_title_simple"},
                new int[] {1},
                new int[] {com.teach.wypy.R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teach.wypy.R.id.nested_scroll_view, 2);
        sViewsWithIds.put(com.teach.wypy.R.id.iv_banner, 3);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_choose, 4);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_vip_fun, 5);
        sViewsWithIds.put(com.teach.wypy.R.id.rv_list, 6);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_buy_know, 7);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_question_right, 8);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_pay_way, 9);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_wechat, 10);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_alipay, 11);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_price, 12);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_price_detail, 13);
        sViewsWithIds.put(com.teach.wypy.R.id.tv_youhui, 14);
        sViewsWithIds.put(com.teach.wypy.R.id.btn_pay_after_use, 15);
        sViewsWithIds.put(com.teach.wypy.R.id.btn_pay, 16);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.gb.core.databinding.BindingTitleSimpleBinding bindingTitleSimple;

    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 must equal the size of the include table and the highest slot plus one, or
        // mapBindings' array would be too small.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example, the
        // first two are the Buttons in slot 16 (btn_pay) and slot 15 (btn_pay_after_use), so any
        // change to the id table must be matched here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[16]
                , (android.widget.Button) bindings[15]
                , (android.widget.ImageView) bindings[3]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                );
        this.bindingTitleSimple = (com.gb.core.databinding.BindingTitleSimpleBinding) bindings[1];
        // The title bar becomes a contained binding, so this binding's passes also rebind it.
        setContainedBinding(this.bindingTitleSimple);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root LinearLayout, which is no longer needed after
        // mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first bind pass passes whatever model is current, or null, to the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 supersedes any earlier 0x1, since a full pass rebinds everything
                // anyway.
                mDirtyFlags = 0x2L;
        }
        // The included title bar has its own flags, so it needs its own invalidation.
        bindingTitleSimple.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is checked here first, under the lock, and then in the child below.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A title bar still waiting to bind also counts as pending for this screen.
        if (bindingTitleSimple.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the view model variable; any other id reports false without side effects.
        if (4 == variableId) {
            setViewModel((com.gb.core.base.viewmodel.TitleBarSimpleVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: the field is written before the bit is set, so a pass that sees bit 0x1 also
     * sees the new model.
     */
    public void setViewModel(@Nullable com.gb.core.base.viewmodel.TitleBarSimpleVM ViewModel) {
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
        // The same owner is forwarded so that any LiveData in the title layout stops with this
        // screen.
        bindingTitleSimple.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // With zero local fields nothing is registered, so false is the only answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing mDirtyFlags here means that calls made during the pass schedule a fresh
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.self
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModelSelf = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gb.core.base.viewmodel.TitleBarSimpleVM viewModel = mViewModel;

        // With flags 0x1 from setViewModel, 0x1 & 0x3 = 1, so getSelf() is called. If the model is
        // null, getSelf() is skipped and the title bar gets null.
        if ((dirtyFlags & 0x3L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelf = viewModel.getSelf();
            }
        }
        // The same mask as above, so the title bar is given a model exactly when one was computed.
        if ((dirtyFlags & 0x3L) != 0) {

                bindingTitleSimple.setViewModel(viewModelSelf);
        }
        // This always runs, so title bar changes are applied even when nothing here was dirty.
        executeBindingsOn(bindingTitleSimple);
    }
    // bit 0x1: view model changed, bit 0x2: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
