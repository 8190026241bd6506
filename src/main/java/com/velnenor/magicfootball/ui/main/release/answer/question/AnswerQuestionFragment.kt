/*
 * Shows one quiz question with its tag, its text and up to four answer rows, sends the tapped
 * answer through the presenter, and restyles the tapped row by the reply. initView reads the
 * question from the arguments that Instances stored, shows one row per option, and gives each row
 * a click handler that passes that row's index and option text to answerQuestion. The presenter
 * replies through onAnswerSuccess, onFail or onNetWorkFail. isClicked and clickPosition carry the
 * tap from the click handler to that reply. By the reply's status, the code either restyles the
 * row and calls the host activity's startTime, or calls its finishAnswer.
 */
package com.velnenor.magicfootball.ui.main.release.answer.question

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.widget.TagTextView

class AnswerQuestionFragment : BaseKFragment(), QuestionFragmentContract.View {
    /**
     * Index, from 0 to 3, of the row last tapped. onAnswerSuccess reads it to pick which row to
     * restyle, so each click handler sets it before sending the request.
     */
    var clickPosition = 0
    /**
     * Set before the request is sent, so later taps on any row send no second answer for this
     * question. A failed request clears it, so the question can be answered again.
     */
    var isClicked = false
    /**
     * Filled once in initView. The click handlers read its id and options again at tap time rather
     * than keeping copies.
     */
    var bean: QuestionBean? = null

    /**
     * Built on first access, which is the attachView call in initView. context!! throws if the
     * presenter is first touched while the fragment has no context.
     */
    val mPresenter by lazy {
        QuestionFragmentPresenter(
            context!!)
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_answer_question
    }

    override fun initView() {
        // Attached before any click handler can send a request, so the presenter's replies reach
        // this view.
        mPresenter.attachView(this)
        // Throws if the fragment was created without arguments or without a "bean" entry, so it
        // must be built through Instances.
        bean = arguments!!.getSerializable("bean") as QuestionBean
        val tagList = ArrayList<String>()
        // This is a plain let, not ?.let, so the block runs even when bean is null. An empty or
        // null type adds no tag, and a non-empty one is the list's only tag.
        bean?.type.let {
            if (!TextUtils.isEmpty(it)) {
                tagList.add(it!!)
            }
        }

        // If content is null, the content view keeps what the layout gave it.
        bean?.content?.let {
            val view: TagTextView = requireView().findViewById(R.id.tv_content)
            setTextStyle(view, it, tagList)
        }


        // options must be non-null. Its size picks how many rows to show: with 3 options, rows a,
        // b and c are shown and d is gone. A size of 0 or above 4 matches no branch, so the rows
        // keep their layout visibility and get no text.
        val list = bean!!.options!!
        val size = list.size
        if (size == 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_ans_a).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_b).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_c).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_d).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_ans_a_text).text = list[0]
        } else if (size == 2) {
            requireView().findViewById<LinearLayout>(R.id.ll_ans_a).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_b).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_c).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_d).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_ans_a_text).text = list[0]
            requireView().findViewById<TextView>(R.id.tv_ans_b_text).text = list[1]
        } else if (size == 3) {
            requireView().findViewById<LinearLayout>(R.id.ll_ans_a).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_b).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_c).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_d).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_ans_a_text).text = list[0]
            requireView().findViewById<TextView>(R.id.tv_ans_b_text).text = list[1]
            requireView().findViewById<TextView>(R.id.tv_ans_c_text).text = list[2]
        } else if (size == 4) {
            requireView().findViewById<LinearLayout>(R.id.ll_ans_a).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_b).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_c).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ans_d).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_ans_a_text).text = list[0]
            requireView().findViewById<TextView>(R.id.tv_ans_b_text).text = list[1]
            requireView().findViewById<TextView>(R.id.tv_ans_c_text).text = list[2]
            requireView().findViewById<TextView>(R.id.tv_ans_d_text).text = list[3]
        }

        // Each row sends the option at its own index. The isClicked guard lets only the first tap
        // send, until onFail or onNetWorkFail clears it.
        requireView().findViewById<LinearLayout>(R.id.ll_ans_a).setOnClickListener {
            if (!isClicked){
                isClicked = true
                clickPosition = 0
                mPresenter.answerQuestion(bean!!.id!!, bean!!.options!![0])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_ans_b).setOnClickListener {
            if (!isClicked){
                isClicked = true
                clickPosition = 1
                mPresenter.answerQuestion(bean!!.id!!, bean!!.options!![1])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_ans_c).setOnClickListener {
            if (!isClicked){
                isClicked = true
                clickPosition = 2
                mPresenter.answerQuestion(bean!!.id!!, bean!!.options!![2])
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_ans_d).setOnClickListener {
            if (!isClicked){
                isClicked = true
                clickPosition = 3
                mPresenter.answerQuestion(bean!!.id!!, bean!!.options!![3])
            }
        }
    }

    /**
     * Empty because all setup runs in initView.
     */
    override fun lazyLoad() {
    }

    /**
     * Status 1 and status 2 both restyle only the row at clickPosition and then call startTime
     * with the reply's counts and grade. They differ only in which drawables and icons are used.
     * Statuses 21, 22, 3 and 4 skip the restyle and call finishAnswer. Any other status does
     * nothing. isClicked is never cleared here, so after a reply with any status no tap on this
     * fragment sends again.
     */
    override fun onAnswerSuccess(bean: AnswerBean) {
        if(bean.status==1){
            if (clickPosition==0){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_a).setBackgroundResource(R.drawable.bg_answer_yes)
                // The text colour is set before the circle background. Rows that were not tapped
                // keep their layout styling.
                requireView().findViewById<TextView>(R.id.tv_ans_a).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_a).setBackgroundResource(R.drawable.bg_circle_color_main)
                requireView().findViewById<ImageView>(R.id.image_ans_a).setImageResource(R.mipmap.image_yes)
                requireView().findViewById<ImageView>(R.id.image_ans_a).visibility = View.VISIBLE
            }else if (clickPosition==1){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_b).setBackgroundResource(R.drawable.bg_answer_yes)
                requireView().findViewById<TextView>(R.id.tv_ans_b).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_b).setBackgroundResource(R.drawable.bg_circle_color_main)
                requireView().findViewById<ImageView>(R.id.image_ans_b).setImageResource(R.mipmap.image_yes)
                requireView().findViewById<ImageView>(R.id.image_ans_b).visibility = View.VISIBLE
            }else if (clickPosition==2){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_c).setBackgroundResource(R.drawable.bg_answer_yes)
                requireView().findViewById<TextView>(R.id.tv_ans_c).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_c).setBackgroundResource(R.drawable.bg_circle_color_main)
                requireView().findViewById<ImageView>(R.id.image_ans_c).setImageResource(R.mipmap.image_yes)
                requireView().findViewById<ImageView>(R.id.image_ans_c).visibility = View.VISIBLE
            }else if (clickPosition==3){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_d).setBackgroundResource(R.drawable.bg_answer_yes)
                requireView().findViewById<TextView>(R.id.tv_ans_d).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_d).setBackgroundResource(R.drawable.bg_circle_color_main)
                requireView().findViewById<ImageView>(R.id.image_ans_d).setImageResource(R.mipmap.image_yes)
                requireView().findViewById<ImageView>(R.id.image_ans_d).visibility = View.VISIBLE
            }
            (activity as AnswerQuestionActivity).startTime(bean.counts,bean.grade)
        }else if(bean.status==2){
            if (clickPosition==0){
                // Same steps as status 1, but with the error background, the red circle and the
                // error icon.
                requireView().findViewById<LinearLayout>(R.id.ll_ans_a).setBackgroundResource(R.drawable.bg_answer_error)
                requireView().findViewById<TextView>(R.id.tv_ans_a).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_a).setBackgroundResource(R.drawable.bg_circle_red)
                requireView().findViewById<ImageView>(R.id.image_ans_a).setImageResource(R.mipmap.image_error)
                requireView().findViewById<ImageView>(R.id.image_ans_a).visibility = View.VISIBLE
            }else if (clickPosition==1){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_b).setBackgroundResource(R.drawable.bg_answer_error)
                requireView().findViewById<TextView>(R.id.tv_ans_b).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_b).setBackgroundResource(R.drawable.bg_circle_red)
                requireView().findViewById<ImageView>(R.id.image_ans_b).setImageResource(R.mipmap.image_error)
                requireView().findViewById<ImageView>(R.id.image_ans_b).visibility = View.VISIBLE
            }else if (clickPosition==2){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_c).setBackgroundResource(R.drawable.bg_answer_error)
                requireView().findViewById<TextView>(R.id.tv_ans_c).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_c).setBackgroundResource(R.drawable.bg_circle_red)
                requireView().findViewById<ImageView>(R.id.image_ans_c).setImageResource(R.mipmap.image_error)
                requireView().findViewById<ImageView>(R.id.image_ans_c).visibility = View.VISIBLE
            }else if (clickPosition==3){
                requireView().findViewById<LinearLayout>(R.id.ll_ans_d).setBackgroundResource(R.drawable.bg_answer_error)
                requireView().findViewById<TextView>(R.id.tv_ans_d).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ans_d).setBackgroundResource(R.drawable.bg_circle_red)
                requireView().findViewById<ImageView>(R.id.image_ans_d).setImageResource(R.mipmap.image_error)
                requireView().findViewById<ImageView>(R.id.image_ans_d).visibility = View.VISIBLE
            }

            (activity as AnswerQuestionActivity).startTime(bean.counts,bean.grade)
        }else if(bean.status==21){
            (activity as AnswerQuestionActivity).finishAnswer(bean.counts,bean.grade)
        }else if(bean.status==22){
            (activity as AnswerQuestionActivity).finishAnswer(bean.counts,bean.grade)
        }else if(bean.status==3){
            (activity as AnswerQuestionActivity).finishAnswer(bean.counts,bean.grade)
        }else if(bean.status==4){
            (activity as AnswerQuestionActivity).finishAnswer(bean.counts,bean.grade)
        }
    }

    /**
     * Clearing the flag lets the user tap a row again for the same question. The toast is shown
     * only while the fragment still has a context.
     */
    override fun onFail(msg: String) {
        isClicked = false
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Clears the flag just as onFail does. The toast is skipped when the fragment has no context
     * or the exception's message is null or empty.
     */
    override fun onNetWorkFail(exception: Throwable) {
        isClicked = false
        val ctx = context
        val text = exception.message
        if (ctx != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object{
        /**
         * Stores the question under the "bean" key that initView reads. A fragment made any other
         * way fails in initView.
         */
        fun Instances(bean: QuestionBean):AnswerQuestionFragment{
            val fragment = AnswerQuestionFragment()
            val args = Bundle()
            args.putSerializable("bean", bean)
            fragment.arguments =  args
            return  fragment
        }

    }

    // Content containing "</em>" carries search highlight markup
    fun setTextStyle(textView: TagTextView, content: String, tags: List<String>) {
        // This is a plain substring test, so the tag marks the search path wherever it appears in
        // the content. Both paths receive the same tag list.
        if (content.contains("</em>")) {
            textView.setContentAndTagBySearch(content, tags)
        } else {
            textView.setContentAndTag(content, tags)
        }
    }
}
