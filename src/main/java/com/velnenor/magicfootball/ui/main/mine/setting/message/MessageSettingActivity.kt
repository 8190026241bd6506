/*
 * Shows and edits the user's message push settings. The settings object arrives as the "bean"
 * intent extra, and setMessageData copies it onto the switches and quiet-hour rows. User changes
 * go to MessageSettingPresenter, either as on/off flags or as start and end times. The presenter
 * answers through onSetMessageSuccess, which stores the returned settings and redraws the screen.
 * On failure, onFail and onNetWorkFail redraw from the stored settings, which puts the screen back
 * to its last confirmed state.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.message

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.account.like.LikeOneActivity
import com.velnenor.magicfootball.ui.main.mine.setting.MessageSetBean
import com.velnenor.magicfootball.utils.TimeUtils
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_message_setting.*
import org.jetbrains.anko.startActivity

/**
 * 新消息推送
 */
class MessageSettingActivity : BaseKActivity(),MessageSettingContract.View {


    /**
     * Created on first use; initView attaches this view to it before any listener can send a
     * request.
     */
    val mPresenter by lazy { MessageSettingPresenter(this) }
    /**
     * Holds the last settings that were passed in or returned by the server; while it is null, the
     * time rows ignore clicks and setMessageData does nothing.
     */
    var messageSetBean:MessageSetBean? = null

    var isAllChange = false
    var isChildCanChange = false
    /**
     * Rebuilt on every showTimeDialog call, so it only refers to the most recent picker.
     */
    var pvTime: TimePickerView?=null

    override fun layoutId(): Int {
        return R.layout.activity_message_setting
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "新消息推送"

        messageSetBean = intent.getSerializableExtra("bean") as MessageSetBean?

        setMessageData()

        // The isPressed check lets only a user's touch send a request; the isChecked assignments
        // in setMessageData change the switch without a press and so send nothing. Each key passed
        // to pushSet has the same name as the bean field it changes.
        sw_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_all.isPressed) {
                return@setOnCheckedChangeListener
            }

            pushSet("selfAll",isChecked)
        }

        sw_like.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_like.isPressed) {
                return@setOnCheckedChangeListener
            }
            pushSet("selfLike",isChecked)
        }

        sw_reply.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_reply.isPressed) {
                return@setOnCheckedChangeListener
            }
            pushSet("selfReply",isChecked)
        }

        sw_newfans.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_newfans.isPressed) {
                return@setOnCheckedChangeListener
            }
            pushSet("selfFollow",isChecked)
        }

        sw_buy.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_buy.isPressed) {
                return@setOnCheckedChangeListener
            }
            pushSet("selfTopic",isChecked)
        }

        sw_activity.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!sw_activity.isPressed) {
                return@setOnCheckedChangeListener
            }
            pushSet("selfActivity",isChecked)
        }

        // This listener has no press check and sends "messageTime" on every change of its checked
        // state. It also shows or hides the two time rows at once, instead of waiting for the
        // reply.
        sw_message_close.setOnCheckedChangeListener { buttonView, isChecked ->
            pushSet("messageTime",isChecked)
            if (isChecked) {
                ll_time_start.visibility = View.VISIBLE
                ll_time_end.visibility = View.VISIBLE
            } else {
                ll_time_start.visibility = View.GONE
                ll_time_end.visibility = View.GONE
            }
        }

        ll_like_set.setOnClickListener {
            startActivity<LikeOneActivity>()
        }

        // With no settings loaded there is nothing to edit, so the picker is not opened.
        ll_time_start.setOnClickListener {
            if (messageSetBean == null) return@setOnClickListener
            showTimeDialog(true)
        }
        ll_time_end.setOnClickListener {
            if (messageSetBean == null) return@setOnClickListener
            showTimeDialog(false)
        }
    }

    /**
     * A flag counts as on only when it equals 1; 0, null or any other value turns the switch off.
     * selfAll also shows or hides the whole ll_notify_content block. A time label is only
     * overwritten with a non-empty time, so an empty value leaves the label's previous text.
     */
    fun setMessageData() {
        messageSetBean?.let {
            if (messageSetBean?.selfAll == 1) {
                ll_notify_content.visibility = View.VISIBLE
                sw_all.isChecked = true
            }else {
                ll_notify_content.visibility = View.GONE
                sw_all.isChecked = false
            }

            sw_like.isChecked = (messageSetBean?.selfLike == 1)
            sw_reply.isChecked = messageSetBean?.selfReply == 1
            sw_newfans.isChecked = messageSetBean?.selfFollow == 1
            sw_buy.isChecked = messageSetBean?.selfTopic == 1
            sw_activity.isChecked = messageSetBean?.selfActivity == 1

            if (messageSetBean?.messageTime == 1) {//免打扰显示
                sw_message_close.isChecked = true
                ll_time_start.visibility = View.VISIBLE
                ll_time_end.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(messageSetBean?.messageStartTime)) {
                    tv_times_start.text = messageSetBean?.messageStartTime
                }
                if (!TextUtils.isEmpty(messageSetBean?.messageEndTime)) {
                    tv_times_end.text = messageSetBean?.messageEndTime
                }

            }else {
                sw_message_close.isChecked = false
                ll_time_start.visibility = View.GONE
                ll_time_end.visibility = View.GONE
            }
        }
    }

    /**
     * Turns the switch state into 1 for on and 0 for off; for example, turning off selfLike sends
     * ("selfLike", 0).
     */
    fun pushSet(type:String,switch:Boolean) {
        mPresenter.setMessagePush(type,if (switch) 1 else 0)
    }

    override fun onSetMessageSuccess(bean: MessageSetBean) {
        this.messageSetBean = bean
        setMessageData()
    }

    /**
     * Builds a fresh hour and minute picker for the start or end quiet time. The allowed range
     * runs from 00:00 to 23:59 of the next day, so the wheels pick a time of day. The year read
     * from getNowDate gets 1900 added, which treats it as counted from 1900. A lenient Calendar
     * rolls day+1 past the end of a month into the next month.
     */
    private fun showTimeDialog(isStart:Boolean) {
        var year = TimeUtils.getNowDate().year
        var month = TimeUtils.getNowDate().month //月份 0-11
        var day = TimeUtils.getNowDate().date
        var hour = TimeUtils.getNowDate().hours
        var minute = TimeUtils.getNowDate().minutes
        var title = if (isStart) "免打扰开始时间" else "免打扰结束时间"

        val startCalendar = Calendar.getInstance()
        startCalendar.set(year+1900, month, day+1, 0, 0)
        val endCalendar = Calendar.getInstance()
        endCalendar.set(year+1900, month, day+1, 23, 59)
        val calendarA = Calendar.getInstance()
        // Preselects the time already shown: for example, "22:30" splits into hour 22 and minute
        // 30. When the label is empty, calendarA keeps the current moment.
        if (isStart) {
            if (tv_times_start.text.toString().isNotEmpty()) {
                var times = tv_times_start.text.toString().split(":")
                calendarA.set(year+1900, month, day+1, times[0].trim().toInt(), times[1].trim().toInt())
            }
        }else {
            if (tv_times_end.text.toString().isNotEmpty()) {
                var times = tv_times_end.text.toString().split(":")
                calendarA.set(year+1900, month, day+1, times[0].trim().toInt(), times[1].trim().toInt())
            }
        }

        // The chosen time is zero-padded (7 h 5 min becomes "07:05") and written to the label
        // being edited. Both labels are then sent together, so the other label goes with its
        // current text.
        val builder = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val year = date.year
            val month = date.month
            val day = date.date
            val hours = date.hours
            val minutes = date.minutes

            val hourStr = if (hours < 10) "0$hours" else hours.toString()
            val timeStr = if (minutes < 10) "0$minutes" else minutes.toString()
            if (isStart) {
                tv_times_start.text = "$hourStr:$timeStr"
            }else {
                tv_times_end.text = "$hourStr:$timeStr"
            }
            mPresenter.setMessageTime(tv_times_start.text.toString().trimStart(),tv_times_end.text.toString().trim())
        })

        // Only the hour and minute wheels are enabled. The cast requires activity_rootview to be a
        // RelativeLayout.
        pvTime = builder.setDecorView(activity_rootview as RelativeLayout)
                .setType(booleanArrayOf(false, false, false, true, true, false))//分别对应年月日时分秒，
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false) //设置为true 标签只显示中间的，false则每个item都有显示
                .setTitleText(title)
                .setTitleSize(16)
                .setGravity(Gravity.CENTER)
                .setTitleColor(resources.getColor(R.color.color_text))
                .setCancelText(resources.getString(R.string.cancel))
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.color_main))
                .setContentTextSize(16)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color)) //设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f) //设置两横线之间的间隔倍数
                .setDividerColor(resources.getColor(R.color.transparent))//设置分割线的颜色
                .setDividerType(WheelView.DividerType.FILL) //设置分割线的类型
                .setRangDate(startCalendar,endCalendar)
                .setDate(calendarA)

                .build()

        pvTime?.show()
    }

    /**
     * Redraws from the unchanged stored bean, which puts a switch the user just flipped back to
     * its last confirmed position.
     */
    override fun onFail(msg: String) {
        setMessageData()
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Rolls back the same way as onFail, but shows a fixed network-error message instead of the
     * server's.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        setMessageData()
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
    }


}
