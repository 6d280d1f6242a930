/*
 * Membership purchase screen: it builds the styled notice texts, lists plans through VipAdapter,
 * runs a stored countdown shown on the active plan and drives payment. Plans come from the view
 * model's vipList. The adapter's selection feeds the price header through onItemSelected and the
 * order request in pay. pay asks the view model for an order, and startPayment turns the returned
 * PayInfo into PayParams for the chosen channel; a paid result then triggers an order check.
 * remainingDuration is shared by the timer, which rewrites it every tick, and onStop, which stores
 * it with a wall-clock stamp so startCountdown can subtract the time spent away.
 */
package com.gb.android.ui.mine

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import config.ActivityConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityVipBinding
import com.gb.android.model.WebData
import com.gb.android.ui.CommonActivity
import com.gb.android.ui.mine.dialog.DiscountDialog
import com.gb.android.ui.mine.dialog.TipsWxPayDialog
import com.gb.android.ui.mine.model.PayInfo
import com.gb.android.ui.mine.model.VipItemInfo
import com.gb.android.ui.web.WebActivity
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.lib.widget.banner.listener.RepeatClickListener
import com.gb.socialcore.SocialComponent
import com.gb.socialcore.model.PayParams
import com.google.gson.JsonParser
import com.teach.wypy.R
import app.config.AppConfig
import countdown.CountdownListener
import countdown.CountdownTimer
import countdown.VipState
import app.misc.RouterNavigator
import app.session.UserSession
import app.util.ExternalLinkHandler
import app.prefs.MmkvStorage
import app.prefs.showToast
import kotlin.math.max

@Route(path = "/app/VipActivity")
class VipActivity : CommonActivity<MineViewModel, ActivityVipBinding>() {
    /**
     * Selected channel. 0 takes the WeChat branch (install check, wei_xin params) and 1 the Alipay
     * branch. selectPayType is the only writer after this initial value.
     */
    private var payType = 0
    /**
     * Nullable because it is created late in initViews, after startCountdown has already started
     * the timer. Ticks and pay clicks before then do nothing, because both use safe calls.
     */
    private var adapter: VipAdapter? = null
    private var countDownTimer: CountdownTimer? = null
    private val wechatPackageName = "com.tencent.mm"
    /**
     * Countdown span in milliseconds: 12 * 60 * 60 * 1000 * 3 = 129,600,000 ms, i.e. 36 hours. The
     * trailing L makes the last multiplication Long. Every tick overwrites this with the active
     * item's remaining time.
     */
    private var remainingDuration = 12 * 60 * 60 * 1000 * 3L

    override fun getDataBindingConfig(): ActivityConfig {
        // 4: binding variable id of the view model
        return ActivityConfig(R.layout.activity_vip)
                .addBindingParam(4, viewModel)
    }

    /**
     * Ends the countdown started in startCountdown together with the screen.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Saves the live remaining time together with the current wall-clock time. startCountdown
     * later subtracts the gap, so the countdown keeps running while the screen is away. Example:
     * 10,000,000 ms is stored and the screen reopens 600,000 ms later, which restarts the
     * countdown at 9,400,000 ms.
     */
    override fun onStop() {
        MmkvStorage.putValue("SP_TIME_CUR_DURATION", remainingDuration)
        MmkvStorage.putValue("SP_TIME_LAST_SYS_TIME", System.currentTimeMillis())
        super.onStop()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("会员")
        setupFunctionText()
        setupPurchaseNotice()
        startCountdown()
        binding.tvQuestionRight.setOnClickListener { view ->
            RouterNavigator.navigate(this, "/app/WebActivity", WebActivity.createArguments(WebData.newInstance(AppConfig.getAgreementUrl())))
        }
        // Devices where hasImei is true get no WeChat option: the button is hidden and Alipay (1)
        // is preselected.
        if (UserSession.getInstance().hasImei()) {
            binding.tvWechat.visibility = View.GONE
            selectPayType(1)
        }
        binding.tvWechat.setOnClickListener { view ->
            selectPayType(0)
        }
        binding.tvAlipay.setOnClickListener { view ->
            selectPayType(1)
        }
        binding.btnPayAfterUse.setOnClickListener { view ->
            RouterNavigator.navigate(this, "/app/PayAfterUseActivity")
        }
        // WeChat payment needs its app installed, so a missing app shows TipsWxPayDialog instead
        // of creating an order. Alipay goes straight to pay.
        binding.btnPay.setOnClickListener { view ->
            if (payType == 0) {
                if (ExternalLinkHandler.isAppInstalled(this, wechatPackageName)) {           // 检测是否安装
                    pay()
                } else {
                    TipsWxPayDialog(this).show()
                }
            } else {
                pay()
            }
        }
        // The discount dialog appears on every open until SHOW_BUY_HINT_DIALOG is true. This
        // screen only reads that flag and never sets it.
        if (!MmkvStorage.getValue("SHOW_BUY_HINT_DIALOG", false)) {
            DiscountDialog(this).show()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // The anonymous subclass fills in onItemSelected so that a tap on a plan refreshes the
        // price header. Position 0 gets the discount label in C_FF3D01; any other position gets
        // the no-discount label in C_404040.
        adapter = object : VipAdapter() {
            override fun onItemSelected(position: Int, info: VipItemInfo) {
                if (position == 0) {
                    showDiscount("已优惠30元", info.discountPrice, R.color.C_FF3D01)
                } else {
                    showDiscount("暂无优惠", info.discountPrice, R.color.C_404040)
                }
            }
        }.also {
            binding.rvList.adapter = it
        }
        binding.rvList.setHasFixedSize(true)
        // Turning off change animations keeps the once-per-second notifyItemChanged from
        // cross-fading the countdown row.
        binding.rvList.itemAnimator.let {
            (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        binding.nestedScrollView.scrollTo(0, 0)
        // Runs after the adapter exists, so the observer has something to fill.
        loadVipData()
    }

    /**
     * Restores the countdown. On first use it seeds storage; it then starts from the stored
     * duration minus the time since the last stored stamp.
     */
    private fun startCountdown() {
        val curDuration: Long = MmkvStorage.getValue("SP_TIME_CUR_DURATION", 0L)
        val lastSystemTime: Long = MmkvStorage.getValue("SP_TIME_LAST_SYS_TIME", 0L)
        // A missing stored duration (0) is replaced by remainingDuration, which at this point
        // still holds the 36-hour initial value.
        if (curDuration == 0L || remainingDuration - 1000 <= 0) {
            MmkvStorage.putValue("SP_TIME_CUR_DURATION", remainingDuration)
        }
        // With no stamp stored, saving the current time makes the elapsed part of the subtraction
        // below close to zero.
        if (lastSystemTime == 0L) {
            MmkvStorage.putValue("SP_TIME_LAST_SYS_TIME", System.currentTimeMillis())
        }
        // Example: a stored 3,600,000 ms with a stamp 1,000,000 ms old gives 2,600,000 ms for the
        // timer.
        val differenceDuration = MmkvStorage.getValue("SP_TIME_CUR_DURATION", 0L) -
                (System.currentTimeMillis() - MmkvStorage.getValue("SP_TIME_LAST_SYS_TIME", 0L)) // 缓存时长减去离开后经过的时间
        // Ticks every 1000 ms. The tick handler ignores millisUntilFinished and instead counts
        // down each item's own remainingTime.
        countDownTimer = CountdownTimer(differenceDuration, 1000).also {
            it.setListener(object : CountdownListener {
                override fun onTick(millisUntilFinished: Long) {
                    adapter?.let { adapt ->
                        var updateIndex: Int = -1
                        // Each item in START state loses 1000 ms per tick, clamped at 0. The last
                        // such index is kept for a single-row refresh.
                        adapter!!.data.forEachIndexed { index, item ->
                            if (item.state == VipState.START) {
                                item.remainingTime = (item.remainingTime - 1000).let {
                                    max(
                                        0L,
                                        it
                                    )
                                }
                                item.state = VipState.START
                                // On reaching 0, the item restarts at 36 hours and that value is
                                // also written to storage, so the countdown loops instead of
                                // ending.
                                if (item.remainingTime <= 0) {
                                    MmkvStorage.putValue(
                                        "SP_TIME_CUR_DURATION",
                                        12 * 60 * 60 * 1000 * 3L
                                    )
                                    item.remainingTime = 12 * 60 * 60 * 1000 * 3L
                                    remainingDuration = 12 * 60 * 60 * 1000 * 3L
                                }
                                // Copies the item's time into remainingDuration so that onStop
                                // stores the value shown on screen.
                                remainingDuration = item.remainingTime
                                updateIndex = index
                            }
                        }
                        // When no item is in START state, no single row was changed, so the whole
                        // list is rebound.
                        if (updateIndex != -1) {
                            adapt.notifyItemChanged(updateIndex)
                        } else {
                            adapt.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFinish() {
                }

                override fun onCancel() {
                }
            })
        }
        countDownTimer?.start()
    }

    /**
     * Joins three string resources and styles them by offset. Part one gets C_252525 at 18 dp,
     * part two gets C_EE3B3B, and part three keeps the default style. Example: lengths 4, 10 and
     * 20 give part one the range 0..4 and part two the range 4..14.
     */
    private fun setupPurchaseNotice() {
        val firstPartOfPurchaseNotice = getString(R.string.vip_buy_know_one)
        val secondPartOfPurchaseNotice = getString(R.string.vip_buy_know_two)
        val thirdPartOfPurchaseNotice = getString(R.string.vip_buy_know_three)
        val str1Length = firstPartOfPurchaseNotice.length
        val str2Length = str1Length + secondPartOfPurchaseNotice.length
        val strJoin = StringBuffer(firstPartOfPurchaseNotice).append(secondPartOfPurchaseNotice)
                .append(thirdPartOfPurchaseNotice).toString()
        val spanStr = SpannableStringBuilder(strJoin)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.C_252525)), 0, str1Length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanStr.setSpan(AbsoluteSizeSpan(18, true), 0, str1Length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.C_EE3B3B)), str1Length, str2Length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvBuyKnow.text = spanStr
        binding.tvBuyKnow.highlightColor = ContextCompat.getColor(this, R.color.transparent) // 设置点击后的颜色为透明
        // LinkMovementMethod routes taps on this text to any clickable spans in it.
        binding.tvBuyKnow.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same offset scheme, with a clickable tail. The third resource (vip_fun_four) opens
     * ServicesActivity through a RepeatClickListener span and is drawn blue at 12 dp. Part one is
     * colored C_FF3D01. Tapping the tail depends on the LinkMovementMethod set at the end.
     */
    private fun setupFunctionText() {
        val firstPartOfFunction = getString(R.string.vip_fun_one)
        val secondPartOfFunction = getString(R.string.vip_fun_two)
        val thirdPartOfFunction = getString(R.string.vip_fun_four)
        val startLen = firstPartOfFunction.length
        val funcLen = startLen + secondPartOfFunction.length
        val spanString = SpannableStringBuilder(StringBuffer(firstPartOfFunction).append(secondPartOfFunction)
                .append(thirdPartOfFunction).toString())
        spanString.setSpan(object : RepeatClickListener() {
            override fun notRepeatClick(v: View) {
                RouterNavigator.navigate(this@VipActivity, "/app/ServicesActivity")
            }
        }, funcLen, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.C_FF3D01)),
                0, startLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)),
                funcLen, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanString.setSpan(AbsoluteSizeSpan(12, true),
                funcLen, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvVipFun.text = spanString
        binding.tvVipFun.highlightColor = ContextCompat.getColor(this, R.color.transparent) // 设置点击后的颜色为透明
        binding.tvVipFun.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Requests the plan list and observes the result. Every emission replaces the adapter data; a
     * null or empty list shows a toast and closes the screen.
     */
    private fun loadVipData() {
        viewModel.getVipListInfo()
        viewModel.vipList.observe(this) { list ->
            if (list == null || list.isEmpty()) {
                showToast("获取会员数据失败")
                finish() // 为空则退出界面
                return@observe
            }
            // The header starts with plan 0's price and discount label, matching the adapter's
            // initial selectedIndex of 0.
            showDiscount("已优惠30元", "${list[0].discountPrice}", R.color.C_FF3D01)
            adapter?.setData(list)
        }
    }

    /**
     * Maps the server PayInfo onto PayParams for the current payType. WeChat needs partner, prepay
     * id, package, nonce, timestamp and sign; Alipay needs only the order string in orderInfo.
     * prepayId is read up front because the order check uses it for both channels.
     */
    private fun startPayment(payInfo: PayInfo) {
        val prepayId = payInfo.prepayId
        val payTypeStr: String
        val payWay: String
        val pay = PayParams()
        if (payType == 0) {
            pay.partnerid = payInfo.partnerId
            pay.prepayId = payInfo.prepayId
            pay.packageName = payInfo.packages
            pay.noncestr = payInfo.nonceStr
            pay.timestamp = payInfo.timeStamp
            pay.sign = payInfo.sign
            payTypeStr = "wei_xin"
            payWay = "pay_wx"
        } else {
            pay.orderInfo = payInfo.orderId
            payTypeStr = "ali"
            payWay = "pay_ali"
        }
        // Result codes: -101 and -102 offer a dialog that leads to customer service, 100 means
        // paid, and any other code is ignored.
        SocialComponent.getInstance().pay(this, payTypeStr, payWay, pay) { params ->
            when (params.errCode) {
                -102, -101 -> {
                    RemindDialogBuilder.create(this)
                            .setIconRes(R.drawable.dialog_hint)
                            .setSubtitle("未完成支付，遇到什么问题了吗？")
                            .setCancelText("取消")
                            .setSureText("咨询客服")
                            .setSureListener { RouterNavigator.navigate(this, "/app/ServicesActivity") }
                            .show()
                }
                100 -> {
                    var aliOrderId = ""
                    try {
                        // For Alipay, the result JSON is read for
                        // alipay_trade_app_pay_response.out_trade_no. If that read throws, the
                        // order check still runs with an empty id.
                        if (payType == 1) {
                            aliOrderId = JsonParser.parseString(params.map["result"].toString())
                                    .asJsonObject["alipay_trade_app_pay_response"]
                                    .asJsonObject["out_trade_no"].asString
                        }
                    } catch (e: Exception) {
                        // 解析失败时不带支付宝订单号
                    }
                    // The callback never reads success, so the purchase dialog appears whatever
                    // the check returns. Confirming it closes the screen.
                    viewModel.getVipOrderCheck(prepayId, aliOrderId) { success: Boolean ->
                        RemindDialogBuilder.create(this)
                                .setIconRes(R.drawable.dialog_hint)
                                .setContent("温馨提示")
                                .setSubtitle("购买成功")
                                .setSureText("好的")
                                .setSureListener { finish() }
                                .showCancelableOutside()

                    }
                }
            }
        }
    }

    /**
     * No order is requested while the adapter is missing or has no selected item. Otherwise the
     * selected plan's id and payType go to getVipOrder, whose callback continues in startPayment.
     */
    private fun pay() {
        adapter?.let {
            if (it.getSelectedItem() != null) {
                viewModel.getVipOrder(payType, it.getSelectedItem()!!.id, { payInfo -> startPayment(payInfo) })
            }
        }
    }

    /**
     * Shared by the list observer and onItemSelected, which keeps the header in step with the
     * selected plan.
     */
    private fun showDiscount(discountText: String, priceText: String, @ColorRes colorId: Int) {
        binding.tvYouhui.text = discountText
        binding.tvYouhui.setTextColor(ContextCompat.getColor(this, colorId))
        binding.tvPriceDetail.text = priceText
    }

    /**
     * Puts the selected marker at the end of the chosen channel's button and the unselected marker
     * on the other. Both buttons keep their brand icon on the left.
     */
    private fun selectPayType(type: Int) {
        payType = type
        binding.tvWechat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pay_wechat, 0,
                if (type == 0) R.drawable.ic_pay_balance_selected else R.drawable.ic_pay_balance_unselected, 0)
        binding.tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pay_alipay, 0,
                if (type == 1) R.drawable.ic_pay_balance_selected else R.drawable.ic_pay_balance_unselected, 0)
    }

    companion object
}
