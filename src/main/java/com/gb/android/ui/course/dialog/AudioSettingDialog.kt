/*
 * A bottom sheet where the user turns audio looping on or off and picks one of three playback
 * speeds. Both settings are stored in MmkvStorage under SP_AUDIO_ISLOOPING and SP_AUDIO_SPEED.
 * initView first reads the saved values to set the checkbox and highlight the matching speed view,
 * and only then attaches listeners that write changes back. The constructor's listener runs after
 * a user change is stored, so the caller can reread the settings.
 */
package com.gb.android.ui.course.dialog

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import com.gb.core.ui.dialog.BaseBottomDialog
import com.teach.wypy.R
import app.prefs.MmkvStorage

class AudioSettingDialog constructor(context: Context, private val listener: () -> Unit) :
    BaseBottomDialog(context) {
    private var speedLowView: TextView? = null
    private var speedNormalView: TextView? = null
    private var speedQuickView: TextView? = null

    override fun initView() {
        val loopingView = findViewById<CheckBox>(R.id.cb_looping)
        speedLowView = findViewById(R.id.tv_speed_low)
        speedNormalView = findViewById(R.id.tv_speed_normal)
        speedQuickView = findViewById(R.id.tv_speed_quick)

        // The box shows the saved looping value, on by default as ReadTextActivity reads it.
        loopingView?.isChecked = MmkvStorage.getValue("SP_AUDIO_ISLOOPING", true)

        // The speed views act as a single-choice group: clear all, then select the one equal to
        // the stored speed. A stored value other than 0.5, 1.0 or 1.5 leaves none selected.
        clearSpeedSelection()
        val speed = getSpeed()
        if (speed == 0.5f) {
            speedLowView?.isSelected = true
        } else if (speed == 1.0f) {
            speedNormalView?.isSelected = true
        } else if (speed == 1.5f) {
            speedQuickView?.isSelected = true
        }

        loopingView?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                MmkvStorage.putValue("SP_AUDIO_ISLOOPING", isChecked)
                listener.invoke()
            }
        }

        speedLowView?.setOnClickListener {
            clearSpeedSelection()
            speedLowView?.isSelected = true
            setSpeed(0.5f)
        }

        speedNormalView?.setOnClickListener {
            clearSpeedSelection()
            speedNormalView?.isSelected = true
            setSpeed(1.0f)
        }

        speedQuickView?.setOnClickListener {
            clearSpeedSelection()
            speedQuickView?.isSelected = true
            setSpeed(1.5f)
        }
    }

    private fun getSpeed(): Float {
        // Defaults to 1.0 when nothing has been saved, so a first opening highlights the normal
        // view.
        return MmkvStorage.getValue("SP_AUDIO_SPEED", 1.0f)
    }

    private fun setSpeed(speed: Float) {
        // Tapping the speed that is already stored, e.g. 1.0 while 1.0 is saved, only reselects
        // the view and neither writes nor notifies.
        if (getSpeed() != speed) {
            MmkvStorage.putValue("SP_AUDIO_SPEED", speed)
            listener.invoke()
        }
    }

    private fun clearSpeedSelection() {
        speedLowView?.isSelected = false
        speedNormalView?.isSelected = false
        speedQuickView?.isSelected = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_audio_setting
    }
}
