/*
 * Concrete binding for the about-us layout. The static tables tell ViewDataBinding.mapBindings
 * where each view lands in an eight-slot array: root at 0, the included title layout at 1, and six
 * id-bearing views at 2 to 7. The private constructor unpacks that array into the parent's fields.
 * Setting the view model or invalidating marks bits in mDirtyFlags and requests a rebind, and
 * executeBindings later consumes those bits to hand the model to the included title binding.
 */
package com.gb.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;
import com.gb.core.databinding.BindingTitleSimpleBinding;
import com.teach.wypy.R;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight is the same array size passed to mapBindings; slot 0 (the root) holds the
        // binding_title_simple include, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"binding_title_simple"}
                , new int[]{1}
                , new int[]{R.layout.binding_title_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_company, 3);
        sViewsWithIds.put(R.id.ll_version, 4);
        sViewsWithIds.put(R.id.tv_version, 5);
        sViewsWithIds.put(R.id.view_useragreement, 6);
        sViewsWithIds.put(R.id.view_privacy, 7);
    }

    /**
     * Bit 0x1 means the title-bar view model changed and bit 0x2 means everything is invalid;
     * starting at -1 sets every bit, so the first pass binds all.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private final BindingTitleSimpleBinding mboundView1;

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityAboutUsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Zero observable local fields are registered. The casts follow sViewsWithIds, so
        // bindings[7] (view_privacy) becomes viewPrivacy and bindings[6] (view_useragreement)
        // becomes viewUserAgreement.
        super(_bindingComponent, _root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );

        this.mboundView1 = (BindingTitleSimpleBinding) bindings[1];

        // Links the included title binding to this one so that both are rebound in the same pass.
        setContainedBinding(this.mboundView1);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(_root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so 0x2 replaces any pending bits; it lies inside the 0x3
            // mask that executeBindings tests, so the view model is pushed again.
            mDirtyFlags = 0x2L;
        }

        mboundView1.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (mboundView1.hasPendingBindings()) {return true;}

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the same id that setTitleBarVM notifies with; any other id is rejected by
        // returning false.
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
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);

        mboundView1.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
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
        // getSelf is called only when bit 0x1 or 0x2 is set, and a null model yields null, which
        // is still passed on. Example: dirtyFlags 0x1 & 0x3 = 0x1, so the model's self is sent to
        // the title binding.
        TitleBarSimpleVM titleBarVMSelf = (dirtyFlags & 0x3L) != 0 ? titleBarVM != null ? titleBarVM.getSelf() : null : null;

        if ((dirtyFlags & 0x3L) != 0) {
            {
                mboundView1.setViewModel(titleBarVMSelf);
            }
        }

        // Runs the included binding's own pending work even when no flag was set here.
        executeBindingsOn(mboundView1);
    }
}
