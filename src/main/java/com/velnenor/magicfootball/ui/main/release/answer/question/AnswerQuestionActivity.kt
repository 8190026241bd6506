/*
 * Runs a timed quiz: the presenter loads questions, onDataSuccess builds one pager page per
 * question, and startTime records the running totals and schedules runnable on the main-thread
 * handler to turn the page. Past the last question, or on finishAnswer, the result screen opens
 * with the count and grade, and this activity finishes.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.answer.result.AnswerResultActivity
import kotlinx.android.synthetic.main.activity_answer_question.*
import org.jetbrains.anko.startActivity

class AnswerQuestionActivity : BaseKActivity(), AnswerQuestionContract.View {

    val mPresenter by lazy {
        AnswerQuestionPresenter(this)
    }
    private var adapter: AnswerQuestionAdapter? = null
    /**
     * Index of the shown page. The runnable advances it, and initViewPager restores it.
     */
    var currentPage: Int = 0
    private var mFragments = ArrayList<Fragment>()
    /**
     * Last totals passed to startTime. They go to the result screen once the runnable passes the
     * final question.
     */
    var nowCount = 0
    var nowGrade = 0

    override fun layoutId(): Int {
        return R.layout.activity_answer_question
    }

    /**
     * Counts immediate re-runs of runnable. The page decision happens only once it reaches 3, and
     * startTime resets it to 0.
     */
    var secondMills: Int = 0
    var handler: Handler = Handler()

    // Moves on to the next question, or opens the result screen after the last one
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (secondMills < 3) {
                secondMills++
                handler.postDelayed(this, 0)
            } else {
                if (currentPage < questionList.size) {
                    secondMills = 0
                    handler.postDelayed(this, 1000)
                    currentPage++
                    handler.removeCallbacks(this)

                    viewPage.setCurrentItem(currentPage, true)
                } else {
                    handler.removeCallbacks(this)
                    startActivity<AnswerResultActivity>("count" to nowCount, "grade" to nowGrade)
                    finish()
                }
            }

        }

    }

    override fun initView() {
        mPresenter.attachView(this)
        // Publishes this instance through the companion so code outside the activity can reach it.
        answerQuestionActivity = this
        image_close.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        this.mPresenter.getData()

    }

    companion object {
        var answerQuestionActivity: AnswerQuestionActivity? = null
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending runnable so it cannot switch pages or open the result screen after the
        // activity is gone.
        handler.removeCallbacks(runnable)
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }

    override fun onDataSuccess(list: List<QuestionBean>) {
        // An empty response leaves the previous questions and the pager untouched.
        if (list.isNotEmpty()) {
            questionList.clear()
            questionList.addAll(list)
            initViewPager(list)
        }
    }

    var questionList = ArrayList<QuestionBean>()
    fun initViewPager(list: List<QuestionBean>) {
        (0 until list.size).forEach {
            mFragments.add(AnswerQuestionFragment.Instances(list[it]))
        }
        adapter = AnswerQuestionAdapter(supportFragmentManager, mFragments)
        viewPage.adapter = adapter
        // Keeping every page alive stops the pager from destroying question fragments that have
        // already been shown.
        viewPage.offscreenPageLimit = list.size

        viewPage.setScroll(true)
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tv_question_num.text = list[position].schedule

            }

        })
        // onPageSelected does not fire for the initial page, so the first question's schedule text
        // is set here.
        if (list.isNotEmpty()) {
            tv_question_num.text = list[0].schedule
        }
        viewPage.setCurrentItem(currentPage)
    }


    fun startTime(count: Int, grade: Int) {
        nowCount = count
        nowGrade = grade
        // With count 3 and grade 30 the label reads 答对3题，当前得分30分. A count of zero clears the
        // label.
        if (count > 0) {
            tv_grade.text = "答对${count}题，当前得分${grade}分"
        } else
            tv_grade.text = ""
        secondMills = 0
        handler.postDelayed(runnable, 1000)
    }

    /**
     * Opens the result screen at once, without waiting for the timed page advance.
     */
    fun finishAnswer(count: Int, grade: Int) {
        startActivity<AnswerResultActivity>("count" to count, "grade" to grade)
        finish()
    }

}
