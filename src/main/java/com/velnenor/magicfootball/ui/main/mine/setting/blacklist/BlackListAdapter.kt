/*
 * Binds each blocked user to one list row, showing the avatar and nickname; the click ids on these
 * views are registered by the activity.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.blacklist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class BlackListAdapter : BaseQuickAdapter<BlackUserBean, BaseViewHolder>(R.layout.item_black_list) {
    override fun convert(holder: BaseViewHolder, item: BlackUserBean) {
        val headImage = holder.getView<ImageView>(R.id.iv_head_image)
        ImageLoader.loadHead(context, headImage,item.userImg)
        holder.setText(R.id.tv_user_name,item.nickname)
    }
}
