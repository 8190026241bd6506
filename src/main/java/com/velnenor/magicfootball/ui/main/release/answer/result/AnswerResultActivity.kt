/*
 * Shows the result of an answer test from the "count" and "grade" intent extras, and picks pass or
 * fail texts and colours by whether grade is at least 60. On a pass, the close button and the
 * submit button both finish the two earlier answer screens through their static instances and post
 * Event(37) before closing this one. On a fail, they close only this screen. The share button
 * passes both values on to AnswerShareActivity.
 */
package com.velnenor.magicfootball.ui.main.release.answer.result

import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.release.answer.AnswerActivity
import com.velnenor.magicfootball.ui.main.release.answer.question.AnswerQuestionActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

import kotlinx.android.synthetic.main.activity_answer_result.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class AnswerResultActivity: BaseKActivity(){

    /**
     * Number of correct answers, read in initView and forwarded unchanged to the share screen.
     */
    var count: Int = 0
    /**
     * Score. Every branch here treats 60 or more as a pass, so a grade of 60 passes and 59 fails.
     */
    var grade: Int = 0

    override fun layoutId(): Int {
        return R.layout.activity_answer_result
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initView() {
        image_close.setOnClickListener {
            if (grade>=60) {
                AnswerActivity.answerActivityInstance?.finish()
                AnswerQuestionActivity.answerQuestionActivity?.finish()
                EventBus.getDefault().post(Event(37))
            }
            finish()
        }
        // Closes only this screen, then posts Event(34) and Event(32) in that order, whatever the
        // grade.
        ll_go_main.setOnClickListener {
            finish()
            EventBus.getDefault().post(Event(34))
            EventBus.getDefault().post(Event(32))
        }
        // Missing extras default to 0, so a screen opened without them shows the fail state and a
        // score of 0.
        count = intent.getIntExtra("count",0)
        grade = intent.getIntExtra("grade",0)
        if (grade>=60){//通过
            tv_status_text.text = "通过"
            tv_status_text.setTextColor(resources.getColor(R.color.color_main))
            tv_submit.text = "去发文"
            tv_hint.text = "今天的欣喜    就是来自于你的进步!"
        }else{
            tv_status_text.text = "未通过"
            tv_status_text.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_submit.text = "重新测试"
            tv_hint.text = "既然要并肩于雪山之巅  那么就要努力爬上山顶"
        }
        // With count 8 and grade 80, this shows the count text followed by "80分".
        tv_count_text.text = "答对${count}题，得分: "
        tv_grade.text = "${grade}分"
        ImageLoader.loadHead(this, image_avatar, LoginUtils.getUserInfo()?.userImg)
        // Mirrors the close button. On a fail the earlier answer screens are left open, and no
        // event is posted.
        tv_submit.setOnClickListener {
            if (grade>=60){//通过
                AnswerActivity.answerActivityInstance?.finish()
                AnswerQuestionActivity.answerQuestionActivity?.finish()
                EventBus.getDefault().post(Event(37))
            }
            finish()
        }
        tv_share.setOnClickListener {
            startActivity<AnswerShareActivity>("count" to count, "grade" to grade)
        }
    }
    /**
     * Nothing to load here, because initView reads all values from the intent.
     */
    override fun initData() {

    }

}
