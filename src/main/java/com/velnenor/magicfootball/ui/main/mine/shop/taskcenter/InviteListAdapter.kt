/*
 * Binds one InviteBean.InviteItemBean to each item_invite row. It loads the head image through
 * ImageLoader.loadHead and fills the rank, nickname, invite count and profit texts.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class InviteListAdapter() :
    BaseQuickAdapter<InviteBean.InviteItemBean, BaseViewHolder>(R.layout.item_invite) {
    override fun convert(holder: BaseViewHolder, item: InviteBean.InviteItemBean) {

        val img = holder.getView<ImageView>(R.id.image_avator)
        val tvRank = holder.getView<TextView>(R.id.tv_rank)
        ImageLoader.loadHead(context, img, item?.userImg)
        holder.setText(R.id.tv_rank, item?.sort.toString())
        holder.setText(R.id.tv_name, item?.nickname)
        // The invite count gets a fixed one-character suffix.
        holder.setText(R.id.tv_invite_num, item.inviteSuccess.toString() + "人")
        // The profit is scaled by 0.01 and shown with two decimals, so 1234 displays as "12.34".
        val format = "%.2f".format(item.profit * 0.01)
        holder.setText(R.id.tv_invite_money, format)
    }
}
