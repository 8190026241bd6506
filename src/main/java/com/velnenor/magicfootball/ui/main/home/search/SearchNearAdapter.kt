/*
 * Binds each NearBean into one item_search_near row of a BaseQuickAdapter list that starts with a
 * null data list. convert turns the numeric match state into both the score text and a status word
 * for the title, fills team names and logos through ImageLoader, writes the Asian handicap line
 * from yapan, and chooses the follow icon.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

//赛果
class SearchNearAdapter :
    BaseQuickAdapter<NearBean, BaseViewHolder>(R.layout.item_search_near, null) {
    override fun convert(holder: BaseViewHolder, item: NearBean) {
        //获取视图
        var tvTitle: TextView = holder.getView(R.id.tv_title)
        var tv_score: TextView = holder.getView(R.id.tv_score)

        //未开赛 VS

        var state = "未开赛"
        // State 1 shows halfTimeScore, 2 finalScore, while 0, 3, 4 and 5 show VS. Any other value
        // keeps the default label and leaves the score text unset.
        if (item.state == 0) {
            tv_score.text = "VS"
        } else if (item.state == 1) {
            tv_score.text = item.halfTimeScore
            state = "进行中"
        } else if (item.state == 2) {
            tv_score.text = item.finalScore
            state = "已结束"
        } else if (item.state == 3) {
            tv_score.text = "VS"
            state = "延期"
        } else if (item.state == 4) {
            tv_score.text = "VS"
            state = "中断"
        } else if (item.state == 5) {
            tv_score.text = "VS"
            state = "已取消"
        }

        // For example, league 英超, time 20:00 and state 2 give "英超 · 20:00 · 已结束".
        tvTitle.setText(item.league + " · " + item.time + " · " + state)

        holder.setText(R.id.tv_name_left, item.home)
        holder.setText(R.id.tv_name_right, item.guest)

        var icLeft: ImageView = holder.getView(R.id.image_home_logo)
        var icRight: ImageView = holder.getView(R.id.image_away_logo)

        //加载图片
        val context: Context = context
        ImageLoader.loadImage(context, icLeft, item.homeLogo)
        ImageLoader.loadImage(context, icRight, item.guestLogo)

        // yapan may be null; the ?. calls then yield null instead of throwing.
        val oddsBean = item.yapan
        holder.setText(R.id.tv_yapan1, "亚: " + oddsBean?.home)
        holder.setText(R.id.tv_center1, " " + oddsBean?.handicap + " ")
        holder.setText(R.id.tv_yapan2, oddsBean?.away)
        var imageView: ImageView = holder.getView(R.id.image_follow)
        // Both branches set an image, so a recycled row never keeps the previous item's follow
        // icon.
        if (item.follow) {
            imageView.setImageResource(R.mipmap.image_score_collect_s)
        } else {
            imageView.setImageResource(R.mipmap.image_score_collect_n)

        }

    }
}
