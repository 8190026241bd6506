/*
 * Binds one invited user to a row of item_inviter_list. It loads the avatar and sets the nickname.
 * It also shows a status label, with its own background, and the registration date.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class InviterAdapter : BaseQuickAdapter<InviteListBean.InviterBean, BaseViewHolder>(R.layout.item_inviter_list) {
    override fun convert(helper: BaseViewHolder, item: InviteListBean.InviterBean) {
        val text = helper.getView<TextView>(R.id.tv_inviter_status)
        val head = helper.getView<ImageView>(R.id.iv_head)
        ImageLoader.loadHead(context,head,item.userImg)
        helper.setText(R.id.tv_name,item.nickname)
        // Only status 1 counts as in effect. Any other value, including 0 or an unexpected code,
        // gets the "not in effect" text and its background.
        if (item.status==1){
            text.text = "已生效"
            text.setBackgroundResource(R.drawable.bg_inviter_status)
        }else{
            text.text = "未生效"
            text.setBackgroundResource(R.drawable.bg_inviter_status_no)

        }
        // createTime is treated as epoch milliseconds. It is shown as year.month.day, followed by
        // a space and the registration suffix.
        helper.setText(R.id.tv_inviter_invite_time,TimeUtils.millis2String(item.createTime,SimpleDateFormat("yyyy.MM.dd"))+" 注册")

    }
}
