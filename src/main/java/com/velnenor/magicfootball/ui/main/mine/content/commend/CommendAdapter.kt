/*
 * Binds one ContentBean to an item_commend row: an optional article image, the title, an optional
 * match block, counts for the post and for the reply, and the reply text with smiley spans. Each
 * optional view gets its visibility set in both branches, because recycled rows would otherwise
 * keep the state of a previous item.
 */
package com.velnenor.magicfootball.ui.main.mine.content.commend

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.face.SmileyParser
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat

class CommendAdapter  : BaseQuickAdapter<ContentBean, BaseViewHolder>(R.layout.item_commend){
    override fun convert(helper: BaseViewHolder, item: ContentBean) {
        val articleLayout =  helper.getView<LinearLayout>(R.id.ll_article_info)
        val imageView = helper.getView<RoundedImageView>(R.id.im_article_info_image)
        // A null or empty mainImg hides the image view entirely.
        if (!TextUtils.isEmpty(item.mainImg)){
            imageView.visibility = View.VISIBLE
            val mainImg = item.mainImg
            // several images are comma separated, only the first one is shown
            if (mainImg.contains(",")){
                val list  = mainImg.split(",")
                ImageLoader.loadImage(context,imageView,list[0])
            }else{
                ImageLoader.loadImage(context,imageView,mainImg)
            }
        }else{
            imageView.visibility = View.GONE
        }
        helper.setText(R.id.tv_text,item.title)
        val gameLayout = helper.getView<LinearLayout>(R.id.ll_game_info)
        // The match block is shown only when home is non-empty. Its time is createTime formatted
        // as month-day hour:minute.
        if (TextUtils.isEmpty(item.home)){
            gameLayout.visibility = View.GONE
        }else{
            gameLayout.visibility = View.VISIBLE
            val format = SimpleDateFormat("MM-dd HH:mm")
            helper.setText(R.id.tv_time,TimeUtils.millis2String(item.createTime,format))
            // With more than one game, the vs label and the away team are hidden and tv_home shows
            // planAmount instead of a team name. For example, gameNum 3 shows just the amount,
            // while gameNum 1 shows home vs away.
            if (item.gameNum>1){
                helper.getView<TextView>(R.id.tv_vs).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_home1).visibility = View.GONE
                helper.setText(R.id.tv_home,item.planAmount.toString())
            }else{
                helper.setText(R.id.tv_home,item.home)
                helper.getView<TextView>(R.id.tv_vs).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_home1).visibility = View.VISIBLE
                helper.setText(R.id.tv_home1,item.away)
            }
        }
        // The post's reply and like counts share one line, separated by a middle dot. The next
        // line does the same for the reply's own counts.
        helper.setText(R.id.tv_comment,"评论${item.replayCount} · 点赞${item.likeCount}")

        helper.setText(R.id.tv_reply_num,"回复${item.replyReplyCount} · 点赞${item.replyLikeCount}")
        helper.setText(R.id.tv_reply_content,SmileyParser.getInstance(context).addSmileySpans(item.replyContent))
        // The reply time is the same createTime, shown relative to now.
        helper.setText(R.id.tv_reply_time,TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
    }

}
