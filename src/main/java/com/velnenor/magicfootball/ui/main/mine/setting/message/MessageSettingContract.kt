/*
 * Links the message settings screen to its presenter: the presenter sends switch flags or
 * quiet-hour times, and the view gets the saved settings back.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.message

import com.velnenor.magicfootball.base.IBaseView
import com.velnenor.magicfootball.base.IPresenter
import com.velnenor.magicfootball.ui.main.mine.setting.MessageSetBean

interface MessageSettingContract {
    interface View : IBaseView {
        /**
         * Receives the saved settings after either request.
         */
        fun onSetMessageSuccess(bean:MessageSetBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 消息推送开关
         */
        fun setMessagePush(type:String,content:Int)
        /**
         * 消息免打扰时间
         */
        fun setMessageTime(messageStartTime:String,messageEndTime:String)
    }

}
