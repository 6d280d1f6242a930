/*
 * Lets the user pick one of six grades and one of two terms for the shared choose-book info kept
 * in AppSettings. Each click writes the new grade or term into that stored object, saves it back,
 * then calls refreshSelection, which rebuilds the highlighted views from the stored values rather
 * than from the clicked view. The confirm button asks the hosting MainActivity to hide its service
 * tab once stored info exists.
 */
package com.gb.android.ui.course

import android.os.Bundle
import android.view.View
import config.ActivityConfig
import app.prefs.showToast
import app.session.AppSettings
import com.gb.android.databinding.FragmentChooseGradeBinding
import com.gb.android.ui.MainActivity
import com.gb.core.base.BaseFragment
import com.teach.wypy.R

class ChooseGradeFragment : BaseFragment<CourseViewModel, FragmentChooseGradeBinding>(),
        View.OnClickListener {
    /**
     * Array order is the mapping refreshSelection relies on: grade n lives at index n - 1, so
     * tvGrade1 is grade 1. Lazy so binding is read only after the view exists.
     */
    private val gradeViews by lazy {
        arrayOf(
            binding.tvGrade1,
            binding.tvGrade2,
            binding.tvGrade3,
            binding.tvGrade4,
            binding.tvGrade5,
            binding.tvGrade6
        )
    }
    /**
     * Index 0 is term 1 and index 1 is term 2, matching the term - 1 lookup.
     */
    private val termViews by lazy {
        arrayOf(binding.tvTerm1, binding.tvTerm2)
    }

    override fun initView(contentView: View, bundle: Bundle?) {
        // tvGradeAll is not in gradeViews, so refreshSelection never clears this highlight.
        binding.tvGradeAll.isSelected = true
        gradeViews.forEach {
            it.setOnClickListener(this)
        }
        termViews.forEach {
            it.setOnClickListener(this)
        }
        binding.btnConfirm.setOnClickListener(::onConfirmClick)
        refreshSelection()
    }

    /**
     * A stored grade or term of 0 or less leaves that group's highlight untouched. Otherwise the
     * group is cleared and one view is lit; for example grade 3 selects gradeViews[2], which is
     * tvGrade3.
     */
    private fun refreshSelection() {
        val mChoose = AppSettings.getInstance().getChooseBookInfo()
        if (mChoose != null) {
            if (mChoose.grade > 0) {
                gradeViews.forEach {
                    it.isSelected = false
                }
                gradeViews[mChoose.grade - 1].isSelected = true
            }
            if (mChoose.term > 0) {
                termViews.forEach {
                    it.isSelected = false
                }
                termViews[mChoose.term - 1].isSelected = true
            }
        } else {
            AppSettings.getInstance().setChooseBookInfo(mChoose)
            binding.tvGrade1.isSelected = true
            binding.tvGrade2.isSelected = true
        }
    }

    /**
     * Grade branches only set the value and fall through to the shared save and refresh after the
     * when. Term branches save and refresh themselves, then return so that step does not run a
     * second time.
     */
    override fun onClick(v: View) {
        val mChooseBookInfo = AppSettings.getInstance().getChooseBookInfo()
        when (v.id) {
            R.id.tv_grade1 -> {
                mChooseBookInfo.grade = 1
            }
            R.id.tv_grade2 -> {
                mChooseBookInfo.grade = 2
            }
            R.id.tv_grade3 -> {
                mChooseBookInfo.grade = 3
            }
            R.id.tv_grade4 -> {
                mChooseBookInfo.grade = 4
            }
            R.id.tv_grade5 -> {
                mChooseBookInfo.grade = 5
            }
            R.id.tv_grade6 -> {
                mChooseBookInfo.grade = 6
            }
            R.id.tv_term1 -> {
                mChooseBookInfo.term = 1
                AppSettings.getInstance().setChooseBookInfo(mChooseBookInfo)
                refreshSelection()
                return
            }
            R.id.tv_term2 -> {
                mChooseBookInfo.term = 2
                AppSettings.getInstance().setChooseBookInfo(mChooseBookInfo)
                refreshSelection()
                return
            }
        }
        AppSettings.getInstance().setChooseBookInfo(mChooseBookInfo)
        refreshSelection()
    }

    override fun getDataBindingConfig(): ActivityConfig = ActivityConfig(R.layout.fragment_choose_grade)

    private fun onConfirmClick(v: View) {
        // Only a null stored object is rejected; a grade or term still at 0 passes.
        if (AppSettings.getInstance().getChooseBookInfo() == null) {
            showToast("请重新选择年级和学期")
            return
        }
        // When hosted by any other activity, confirm does nothing after the null check.
        if (activity is MainActivity) {
            (activity as MainActivity).hideServiceTab()
        }
    }
}
