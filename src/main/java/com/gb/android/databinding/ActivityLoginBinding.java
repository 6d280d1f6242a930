/*
 * Abstract binding holder for the login layout. It holds two final image-view references set by
 * its constructor and declares no bindable variables.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLogin;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack
            , ImageView ivLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivBack = ivBack;
        this.ivLogin = ivLogin;
    }
}
