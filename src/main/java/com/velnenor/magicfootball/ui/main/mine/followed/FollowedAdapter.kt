/*
 * Binds each FollowItemBean row: avatar, nickname, tag and a follow button. The button's
 * background, color and text depend on type, hasFollow and mutualFollow. FollowedActivity sets
 * type when tabs switch and then supplies the rows through setList. The ll_konws section is hidden
 * in both modes.
 */
package com.velnenor.magicfootball.ui.main.mine.followed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedBean.FollowItemBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

class FollowedAdapter : BaseQuickAdapter<FollowItemBean, BaseViewHolder>(R.layout.item_follow_fans){

    /**
     * Selects the button wording rule. Changing it alone does not redraw rows that are already
     * bound.
     */
    var type = 0 //0:我的关注   1:粉丝

    override fun convert(holder: BaseViewHolder, item: FollowItemBean) {
        val imgHead = holder.getView<ImageView>(R.id.imgHead)
        ImageLoader.loadHead(context, imgHead, item.userImg)

        holder.setText(R.id.tv_username, item.nickname)

        holder.setText(R.id.tv_hot, item.tag)

        val ll_konws = holder.getView<LinearLayout>(R.id.ll_konws)

        val tv_follow = holder.getView<TextView>(R.id.tv_follow)

        if(type==0){
            ll_konws.visibility = View.GONE
            // On the follow tab, a followed row reads "互相关注" when mutualFollow is 1 and "已关注"
            // otherwise. An unfollowed row gets the "+ 关注" style.
            if(item.hasFollow == 1){  // 1 已关注    0 未关注

                if(item.mutualFollow == 1){// 1 互相关注   0未互关
                    tv_follow.setBackgroundResource(R.drawable.bg_followed_14)
                    tv_follow.setTextColor(context.resources.getColor(R.color.color_text_808))
                    tv_follow.setText("互相关注")

                }else{
                    tv_follow.setBackgroundResource(R.drawable.bg_followed_14)
                    tv_follow.setTextColor(context.resources.getColor(R.color.color_text_808))
                    tv_follow.setText("已关注")
                }

            }else{
                tv_follow.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow.setTextColor(context.resources.getColor(R.color.color_main))
                tv_follow.setText("+ 关注")
            }


        }else{
            ll_konws.visibility = View.GONE

            // On the fans tab, hasFollow 1 always reads "互相关注", whatever mutualFollow holds.
            if(item.hasFollow == 1){  // 1 已关注    0 未关注
                //粉丝不显示已关注

                    tv_follow.setBackgroundResource(R.drawable.bg_followed_14)
                    tv_follow.setTextColor(context.resources.getColor(R.color.color_text_808))
                    tv_follow.setText("互相关注")

            }else{
                tv_follow.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow.setTextColor(context.resources.getColor(R.color.color_main))
                tv_follow.setText("+ 关注")
            }

        }
        var itemId = item.userId

        // The button is hidden on the logged-in user's own row. Visibility is set in both branches
        // because recycled row views keep earlier state.
        if(itemId == LoginUtils.getUserInfo()?.id){
            tv_follow.visibility = View.GONE
        }else{
            tv_follow.visibility = View.VISIBLE
        }

    }
}
