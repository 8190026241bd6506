/*
 * Binds one fan row: avatar, nickname, tag and a follow button whose background, colour and label
 * follow hasFollow. The button is hidden on the row whose userId matches the logged-in user.
 */
package com.velnenor.magicfootball.ui.main.mine.info.fans

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

class FansAdapter :
    BaseQuickAdapter<FollowedBean.FollowItemBean, BaseViewHolder>(R.layout.item_follow_fans) {
    override fun convert(holder: BaseViewHolder, item: FollowedBean.FollowItemBean) {
        ImageLoader.loadHead(context, holder.getView(R.id.civ_pic), item.userImg)
        holder.setText(R.id.tv_name, item.nickname)
        holder.setText(R.id.tv_desc, item.tag)
        val ll_konws = holder.getView<LinearLayout>(R.id.ll_konws)
        val tv_follow_status = holder.getView<TextView>(R.id.tv_follow_status)


        // The ll_konws section is hidden on every row of this list.
        ll_konws.visibility = View.GONE
        // hasFollow 1 shows the grey "已关注" style; any other value shows the "+ 关注" style in the
        // main colour.
        if (item.hasFollow == 1) {
            tv_follow_status.setBackgroundResource(R.drawable.bg_followed_14)
            tv_follow_status.setTextColor(context.resources.getColor(R.color.color_text_808))
            tv_follow_status.text = "已关注"
        } else {
            tv_follow_status.setBackgroundResource(R.drawable.bg_add_follow)
            tv_follow_status.setTextColor(context.resources.getColor(R.color.color_main))
            tv_follow_status.text = "+ 关注"
        }

        //用户id
        val userId = item.userId
        val userInfo = LoginUtils.getUserInfo()
        // With no logged-in user, the button stays visible on every row.
        if (userInfo != null && userId == userInfo.id) {
            tv_follow_status.visibility = View.GONE
        } else {
            tv_follow_status.visibility = View.VISIBLE
        }

    }
}
