/*
 * Shows the entry screen for the answer test. On each resume it asks AnswerPresenter for the last
 * grade and status, and onDataSuccess renders them. Status 1 lets the submit button open
 * AnswerQuestionActivity once the agreement checkbox is ticked. Status 2 disables the button and
 * shows the remaining lock time, and status 3 closes the screen. EventBus links this screen to
 * others: it posts code 34 when going back to main and finishes on code 32.
 */
package com.velnenor.magicfootball.ui.main.release.answer

import android.view.View

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.release.answer.question.AnswerQuestionActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity

import java.text.SimpleDateFormat
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_answer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class AnswerActivity :BaseKActivity(), AnswerContract.View{
    companion object {
        /**
         * Set in initView to the latest instance; nothing in this class resets it.
         */
        var answerActivityInstance: AnswerActivity? = null
    }
    /**
     * Created on first access, which is in initView.
     */
    val mPresenter: AnswerPresenter by lazy { AnswerPresenter(this) }
    override fun initView() {
        EventBus.getDefault().register(this)
        answerActivityInstance = this
        mPresenter.attachView(this)
        image_close.setOnClickListener {
            finish()
        }
        tv_submit.setOnClickListener {
            // Taps are ignored until onDataSuccess has stored a bean.
            if (answerBean==null)return@setOnClickListener
            if (!checkbox.isChecked){
                ToastUtil.showToast("请阅读并同意《发布协议》和《赛事推荐服务协议》")
                return@setOnClickListener
            }
            // Only status 1 opens the questions; clearing isFirstAns makes onResume pre-tick the
            // checkbox next time.
            if (answerBean?.status==1){
                LoginUtils.isFirstAns = false
                startActivity<AnswerQuestionActivity>()
            }
        }
        ll_go_main.setOnClickListener {
            finish()
            EventBus.getDefault().post(Event(34))
        }
        tv_fabu_xieyi.setOnClickListener {
            startActivity<CustomWebViewActivity>("title" to "发布协议",
                "url" to UrlUtils.h5_notice)
        }
        tv_saishi_xieyi.setOnClickListener {
            startActivity<CustomWebViewActivity>("title" to "赛事推荐服务协议",
                "url" to UrlUtils.h5_service_protocal)
        }
    }
    override fun onResume() {
        super.onResume()
        // The data is fetched again on every resume, so the status and lock text reflect the
        // latest attempt.
        mPresenter.getData()

        // The checkbox starts ticked unless this is the first answer.
        checkbox.isChecked = !LoginUtils.isFirstAns

        if (!checkbox.isChecked){
            tv_submit.background = resources.getDrawable(R.drawable.bg_submit1)
        }else{
            tv_submit.background = resources.getDrawable(R.drawable.bg_submit)
        }
        // The listener is replaced on every resume and only swaps the button background to match
        // the tick state.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!checkbox.isChecked){
                tv_submit.background = resources.getDrawable(R.drawable.bg_submit1)
            }else{
                tv_submit.background = resources.getDrawable(R.drawable.bg_submit)
            }
        }
    }
    override fun initData() {
    }

    var answerBean :AnswerGradeBean? =null
    override fun onDataSuccess(bean: AnswerGradeBean) {
        answerBean = bean
        if (bean.grade>0){
            tv_grade.visibility = View.VISIBLE
            tv_grade.text = "上次测试成绩: ${bean.grade}分"
        }else{
            tv_grade.visibility = View.GONE
        }
        // Status 2 locks the button and shows the remaining time, status 3 closes the screen, and
        // any other status only shows the welcome hint.
        if (answerBean?.status ==2){
            // Example: if lastTime is 1,000,000 ms before now, 13,400,000 ms remain and show as
            // 03:43:20. The UTC zone makes the value format as a duration. The text is computed
            // once and does not count down.
            tv_submit.isEnabled = false
            tv_submit.background = resources.getDrawable(R.drawable.bg_submit1)
            // remaining lock time, counted from the last attempt
            tv_submit.text = TimeUtils.millis2String(answerBean?.lastTime!!+14400000- TimeUtils.getNowMills(),SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") })
            tv_hint.text = "连错五题会冻结答题权限\n给予12小时的学习时间"
        }else if (answerBean?.status ==3){
            tv_submit.isEnabled = false
            tv_submit.text = answerBean?.msg
            tv_hint.text = "答题已通过"
            tv_submit.background = resources.getDrawable(R.drawable.bg_submit)
            // With status 3 the screen closes right after its text is set.
            finish()
        }else{
            tv_hint.text = "欢迎参加星辰创作者发文测试资格\n通过测试后即可发文"
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Only code 32 closes the screen; other codes are ignored.
        if (event.code == 32){
            finish()
        }
    }
    override fun layoutId(): Int = R.layout.activity_answer
    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * On failure the screen keeps whatever it showed before.
     */
    override fun onFail(msg: String) {
    }
    override fun onNetWorkFail(exception: Throwable?) {
    }
}
