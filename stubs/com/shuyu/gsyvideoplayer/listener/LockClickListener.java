/*
 * Stand-in for GSYVideoPlayer's LockClickListener (the library is not served): told when the lock
 * button of the fullscreen player locks or unlocks the controls.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
