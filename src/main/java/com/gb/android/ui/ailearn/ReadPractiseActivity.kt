/*
 * Lets the user pick an initial from a list and then a final from a three-column grid, and opens
 * the spelling practice screen for that pair. Tapping an initial only marks it as pending and asks
 * the view model for its finals. updateFinals commits the pending initial and its highlight only
 * when a non-empty list arrives, so selectedConsonant always matches the finals on screen. A hint
 * dialog appears at startup until its cancel button stores a suppression flag in MMKV.
 */
package com.gb.android.ui.ailearn

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityReadPractiseBinding
import com.gb.android.ui.ailearn.adapter.PractiseConsonantAdapter
import com.gb.android.ui.ailearn.adapter.PractiseFinalsAdapter
import com.gb.android.ui.ailearn.model.FinalsItem
import com.gb.core.base.BaseActivity
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import config.ActivityConfig
import app.misc.RouterNavigator
import app.prefs.MmkvStorage
import app.prefs.showToast
import app.status.StatusPagePresenter

@Route(path = "/app/ReadPractiseActivity")
class ReadPractiseActivity : BaseActivity<HomeViewModel, ActivityReadPractiseBinding>() {

    /**
     * Set in initViews; any update that arrives before then is dropped by the safe calls.
     */
    private var finalsAdapter: PractiseFinalsAdapter? = null
    private var consonantAdapter: PractiseConsonantAdapter? = null
    /**
     * The initial passed to ReadPractiseSvgActivity; it starts as 零声母 and changes only in
     * updateFinals.
     */
    private var selectedConsonant = "零声母"
    /** The initial picked last, taken as selectedConsonant once its finals are shown. */
    private var pendingConsonant = selectedConsonant

    // 4 is the generated binding variable id for the view model
    override fun getDataBindingConfig(): ActivityConfig =
        ActivityConfig(R.layout.activity_read_practise)
            .addBindingParam(4, viewModel)

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setTitle("请选择要练习的音节")
        // The flag is true once the user has chosen not to be reminded, so a false or missing
        // value shows the dialog.
        if (!MmkvStorage.getValue("show_pinyin_hint_dialog", false)) {
            showPinyinHintDialog()
        }
        mBinding.secondRecyclerView.layoutManager = GridLayoutManager(this, 3)
        val adapter = PractiseFinalsAdapter()
        finalsAdapter = adapter
        adapter.setOnItemClickListener { v, holder, position ->
            val finalsItem = adapter.getItem(position)
            // Items with no value for the current initial show a toast and do not navigate.
            if (finalsItem.isValueExist()) {
                RouterNavigator.navigate(
                    this,
                    "/app/ReadPractiseSvgActivity",
                    ReadPractiseSvgActivity.newArguments(selectedConsonant, finalsItem.pinyin),
                )
            } else {
                showToast("该声母无此音节")
            }
        }
        mBinding.secondRecyclerView.adapter = adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        val consonantListAdapter = PractiseConsonantAdapter()
        consonantAdapter = consonantListAdapter
        consonantListAdapter.setOnItemClickListener { _, _, position ->
            pendingConsonant = consonantListAdapter.getItem(position)
            // The highlight and the initial are only marked as pending here. They are committed in
            // updateFinals once a non-empty finals list arrives, so the highlighted initial and
            // the one opened match the finals on screen.
            consonantListAdapter.setPendingIndex(position)
            viewModel.loadFinals(pendingConsonant)
        }
        mBinding.recyclerView.adapter = consonantListAdapter
        // The status page's retry action calls refresh, the same load that runs on the next line.
        bindLoadingView(mBinding.llContent, StatusPagePresenter({ viewModel.refresh() }))
        viewModel.refresh()
        viewModel.consonants.observe(this) {
            updateConsonants(it)
        }
        viewModel.finals.observe(this) {
            updateFinals(it)
        }
    }

    /**
     * A null list leaves the current initials unchanged.
     */
    private fun updateConsonants(consonants: List<String>?) {
        if (consonants != null) {
            consonantAdapter?.setData(consonants)
        }
    }

    private fun updateFinals(finals: List<FinalsItem>?) {
        // A null or empty result keeps the previous finals, highlight and selectedConsonant, so an
        // initial that has no finals never becomes selected.
        if (!finals.isNullOrEmpty()) {
            finalsAdapter?.setData(finals)
            consonantAdapter?.commitSelection()
            selectedConsonant = pendingConsonant
        }
    }

    /**
     * 拼音提示
     */
    private fun showPinyinHintDialog() {
        // Only the cancel listener writes the flag, so dismissing the dialog any other way lets it
        // appear again on the next start.
        RemindDialogBuilder.create(this)
            .setIconRes(R.drawable.dialog_hint)
            .setContent("温馨提示")
            .setSubtitle("①由于系统字体的原因拼音字母α被显示为a，请注意区分。\n \n ②拼读练习涵盖了汉语中的所有音节，掌握了这些音节就等于掌握了拼音拼读。")
            .setSureText("好的")
            .setCancelText("不再提示")
            .setCancelListener { disablePinyinHint(it) }
            .show()

    }

    /**
     * 不再提示拼音
     */
    private fun disablePinyinHint(view: View) {
        // Writes true under the key that initViews checks, which stops showPinyinHintDialog from
        // running on later starts.
        MmkvStorage.putValue("show_pinyin_hint_dialog", true)
    }
}
