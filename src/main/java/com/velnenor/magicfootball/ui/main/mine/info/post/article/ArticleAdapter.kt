/*
 * Binds each post to an article list row: the title, a line with reply and like counts, a relative
 * time from createTime, and an optional cover image taken from mainImg.
 */
package com.velnenor.magicfootball.ui.main.mine.info.post.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.info.post.PostBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

class ArticleAdapter : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_info_article) {
    override fun convert(holder: BaseViewHolder, item: PostBean) {
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_content,"评论${item.replayCount} · 点赞${item.likeCount}")
        holder.setText(R.id.tv_bottom2,TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        val imageView =  holder.getView<ImageView>(R.id.image_url)
        // An empty or null mainImg hides the image. Visibility is set in both branches because
        // recycled rows keep the state of the previous item.
        if(TextUtils.isEmpty(item.mainImg)){
            imageView.visibility = View.GONE
        }else{
            imageView.visibility = View.VISIBLE
            if(item.mainImg.contains(",")){
                // mainImg may list several URLs separated by commas and only the first is shown,
                // so "a.jpg,b.jpg" loads a.jpg.
                val show = item.mainImg.split(",")
                ImageLoader.loadImage(context,
                    imageView,
                    show[0]
                )
            }else{
                ImageLoader.loadImage(context,imageView,item.mainImg)
            }

        }

    }
}
