/*
 * Binds each followed user to a row with an avatar, a name and a subscription switch, and reports
 * taps on that switch to the delegate that the activity supplies.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.article

import android.view.View
import android.widget.ImageView
import android.widget.Switch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean.FollowItemBean
import com.velnenor.magicfootball.utils.ImageLoader

class ArticleSetAdapter(var delegate: ArticleSetDelegate) : BaseQuickAdapter<FollowItemBean, BaseViewHolder>(R.layout.item_follow_set) {
    override fun convert(holder: BaseViewHolder, item: FollowItemBean) {

        val imageview = holder.getView<ImageView>(R.id.imageview)
        ImageLoader.loadHead(context, imageview, item.userImg)
        holder.setText(R.id.tv_name, item.nickname)

        val swAccept = holder.getView<Switch>(R.id.sw_accept)
        // The state is set before the listener, and only clicks report changes, so binding sends
        // no request.
        swAccept.isChecked = item.hasSubscribe == 1
        swAccept.setOnClickListener(object :View.OnClickListener{
            // The switch has already toggled when this runs, so isChecked is the new state;
            // rebinding per item makes recycled rows report their current userId.
            override fun onClick(view: View) {
                delegate.onAcceptChange(swAccept.isChecked, item.userId)
            }
        })
    }

    interface ArticleSetDelegate{
        fun onAcceptChange(change: Boolean, userid: Int)
    }
}
