/*
 * Abstract binding holder for a layout with one RecyclerView and a bindable title-bar view model
 * field named titleBarVm. The constructor hands the component, root and local field count to
 * ViewDataBinding and stores the list view given by the concrete subclass.
 */
package com.gb.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivityMoreBinding extends ViewDataBinding {

    @Bindable
    protected TitleBarSimpleVM titleBarVm;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * The subclass supplies recyclerview from its bindings array.
     */
    protected ActivityMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerview = recyclerView;
    }
}
