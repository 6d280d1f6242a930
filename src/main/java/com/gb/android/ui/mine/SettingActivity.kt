/*
 * Settings screen with a daily reminder, logout and account cancellation. The reminder time is
 * kept in MMKV under one key as "HH:mm", and "-1" there means off. initViews reads that key into
 * selectedHour/selectedMinute and the switch. Picking a time or toggling the switch writes the key
 * back and schedules or cancels through AlarmScheduler. Logout and account cancellation each pass
 * through a confirm dialog and end in the same logout call.
 */
package com.gb.android.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.gb.android.databinding.ActivitySettingBinding
import com.gb.android.ui.CommonActivity
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import config.ActivityConfig
import app.misc.AlarmScheduler
import app.misc.RouterNavigator
import app.session.UserSession
import app.prefs.MmkvStorage
import app.prefs.showToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *   界面: activity_setting.xml
 *   描述: 设置界面,包括了退出登录
 * **/
@Route(path = "/app/SettingActivity")
class SettingActivity : CommonActivity<TitleBarSimpleVM, ActivitySettingBinding>() {
    /**
     * These start at 12:00 and take the saved time in initViews while the reminder is on, so
     * turning the switch on schedules the time shown.
     */
    private var selectedHour = 12
    private var selectedMinute: Int = 0

    private fun formatTime(date: Date): String {
        // "HH" is 24-hour, so 9:05 pm gives "21:05", which initViews can split and parse back.
        val sdfLocal = SimpleDateFormat("HH:mm")
        return sdfLocal.format(date)
    }

    private fun showLogoutDialog(view: View) {
        RemindDialogBuilder.create(this).setIconRes(R.drawable.dialog_hint)
            .setContent("退出登录")
            .setSubtitle("确定退出登录")
            .setSureText("确定")
            .setCancelText("取消")
            .setSureListener { onLogoutConfirm(it) }
            .show()
    }

    private fun onAlarmSwitchChanged(compoundButton: CompoundButton, newState: Boolean) {
        if (newState) {
            // This uses the fields, which hold the saved time, the last picked time, or 12:00 when
            // neither exists.
            AlarmScheduler.scheduleDaily(this, selectedHour, selectedMinute, true)
            showToast("已打开提醒")
            // Zero padding matches formatTime's output: hour 7 and minute 5 give "07:05".
            val hhmm = String.format("%02d:%02d", selectedHour, selectedMinute)
            MmkvStorage.putValue("SP_ALARM_TIME_SRT", hhmm)
        } else {
            AlarmScheduler.cancelAlarm(this)
            showToast("已关闭提醒")
            // "-1" is the off marker that initViews compares against exactly.
            MmkvStorage.putValue("SP_ALARM_TIME_SRT", "-1")
        }
    }


    /**
     * 退出登录
     */
    private fun logout() {
        // The session is cleared first, then the main screen is opened.
        UserSession.getInstance().logout()
        showToast("退出成功")
        RouterNavigator.navigate(this, "/app/MainActivity")
    }


    private fun showTimePicker() {

        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        endDate.set(2021, 11, 31)
        val hourFormat = SimpleDateFormat("HH")
        val minuteFormat = SimpleDateFormat("mm")
        // The six setType flags show only the hour and minute wheels.
        val pvTime = TimePickerBuilder(this) { date: Date?, v: View? ->
            onTimeSelected(hourFormat, minuteFormat, date, v)
        }
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .build()
        pvTime.show()
    }



    private fun onTimeSelected(hourFormat: SimpleDateFormat, minuteFormat: SimpleDateFormat, date: Date?, v: View?) {
        // If the switch was off, this fires onAlarmSwitchChanged, which schedules and saves the
        // old field values. The lines below must run after it so that the picked time is what ends
        // up saved and scheduled.
        mBinding.scSwitch.isChecked = true
        showToast("已设置提醒")
        mBinding.tvTime.text = formatTime(date!!)
        MmkvStorage.putValue("SP_ALARM_TIME_SRT", formatTime(date))
        // The hour and minute come back out of the date through the two-digit formats, for example
        // "08" becomes 8.
        selectedHour = hourFormat.format(date).toInt()
        selectedMinute = minuteFormat.format(date).toInt()
        AlarmScheduler.scheduleDaily(this, selectedHour, selectedMinute, true)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("设置")
        mBinding.rlTime.setOnClickListener {
            onAlarmItemClick(it)
        }
        mBinding.tvLogout.setOnClickListener {
            showLogoutDialog(it)
        }

        mBinding.tvLogoff.setOnClickListener {
             onCancelAccountClick(it)
        }
        // With nothing stored, the default "12:00" is not "-1", so the switch shows checked at
        // 12:00.
        var alarmTime = MmkvStorage.getValue("SP_ALARM_TIME_SRT", "12:00")
        val isOpened = "-1" != alarmTime
        // For an empty stored string, the parsing and the label are skipped, but the switch is
        // still set to checked.
        if (alarmTime.isNotEmpty()) {
            if (isOpened) {
                // "21:05" splits into hour 21 and minute 5.
                selectedHour = alarmTime.substringBefore(":").toInt()
                selectedMinute = alarmTime.substringAfter(":").toInt()
            }
            // When the reminder is off, the label shows the fields, which are still 12 and 0 at
            // this point, so it reads "12:00".
            mBinding.tvTime.text = if (isOpened) alarmTime else String.format("%02d:%02d", selectedHour, selectedMinute)
        }
        // The switch state is set before the listener is attached, so restoring it neither
        // reschedules nor shows a toast.
        mBinding.scSwitch.isChecked = isOpened
        mBinding.scSwitch.setOnCheckedChangeListener { buttonView, newState ->
                onAlarmSwitchChanged(buttonView, newState) }
    }

    /**
     * 注销账号提示对话框
     */
    fun showCancelAccountDialog() {
        // Confirming runs the same logout() that the logout dialog uses.
        RemindDialogBuilder.create(this).setIconRes(R.drawable.dialog_hint)
            .setContent("温馨提示")
            .setSubtitle("我们在此善意地提醒，在您注销账号后，该账号下的内容、信息、数据、记录将会被删除或匿名化处理。注销前请谨慎考虑。")
            .setSureText("同意注销")
            .setCancelText("取消注销")
            .setSureListener {
                onCancelAccountConfirm(it)
            }
            .show()
    }

    private fun onAlarmItemClick(v:View){
        showTimePicker()
    }
    private fun onLogoutConfirm(v:View){
        logout()
    }



    private fun onCancelAccountClick(v:View){
        showCancelAccountDialog()
    }
    private fun onCancelAccountConfirm(v:View){
        logout()
    }



    override fun getDataBindingConfig(): ActivityConfig {
        // 4: 数据绑定变量 id
        return ActivityConfig(R.layout.activity_setting)
            .addBindingParam(4, viewModel)
    }
}
