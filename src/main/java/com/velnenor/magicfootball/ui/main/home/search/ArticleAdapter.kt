/*
 * Binds each search-result article row: the title is highlighted by setTextStyle, the author name
 * is set, the first image of a comma-separated list is loaded or the image is hidden, and the
 * divider is hidden on the last row. setTextStyle uses the adapter's context to resolve the
 * highlight color.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class ArticleAdapter :
    BaseQuickAdapter<ArticleEntity, BaseViewHolder>(R.layout.item_search_article) {

    override fun convert(holder: BaseViewHolder, item: ArticleEntity) {
        val viewDivider = holder.getView<View>(R.id.view_divider)
        val ivNews = holder.getView<ImageView>(R.id.iv_news)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val title = item.title
        //标题关键字高亮
        setTextStyle(tvTitle, title)
        holder.setText(R.id.tv_author, item.nickname)
        if (TextUtils.isEmpty(item.image)) {
            ivNews.visibility = View.GONE
        } else {
            /**
             * 处理搜索结果列表
             * 图片字段如果有多张图只取第一张
             */
            ivNews.visibility = View.VISIBLE
            // A value like "a.jpg,b.jpg" splits into two pieces, and only "a.jpg" is loaded.
            if (item.image.contains(",")) {
                val userData = item.image.split(",")
                ImageLoader.loadImage(context, ivNews, userData[0])
            } else {
                ImageLoader.loadImage(context, ivNews, item.image)
            }
        }
        // The divider is hidden only when the row is the last item of the adapter's current data.
        if (holder.layoutPosition == data.size - 1) {
            viewDivider.visibility = View.GONE
        } else {
            viewDivider.visibility = View.VISIBLE
        }
    }

    /**
     * 给关键字设置颜色
     */
    fun setTextStyle(textView: TextView, content: String) {
        // Titles with no closing tag are shown unchanged, so any lone opening tag stays visible.
        if (content.contains("</em>")) {
            val spannableStringBuilder = SpannableStringBuilder()
            // For "x<em>ab</em>y", the split gives "x<em>ab" and "y". Each piece except a trailing
            // one holds at most one highlighted run at its end.
            val contents: List<String> = content.split("</em>")
            for (i in contents.indices) {
                if (contents[i].contains("<em>")) {
                    val emStart = contents[i].indexOf("<em>")
                    val str = contents[i].replace("<em>", "")
                    // Take start before appending, because emStart counts within the piece. In the
                    // example, start 0 plus emStart 1 colors "ab" at offsets 1 to 3.
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(str)
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.color_main)),
                        start + emStart,
                        spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    // Pieces without an opening tag, such as the trailing "y", are appended
                    // uncolored.
                    spannableStringBuilder.append(contents[i])
                }
            }
            //设置内容可点击
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableStringBuilder
        } else {
            textView.text = content
        }
    }
}
