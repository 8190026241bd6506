/*
 * Binds each searched user to an item_more_user row: avatar, nickname with search-hit
 * highlighting, follower count, and a follow button whose text and colors show the follow state.
 * The button is hidden on the row whose id matches the logged-in user from LoginUtils.
 */
package com.velnenor.magicfootball.ui.main.home.search.moreuser

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.search.UserEntity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils

class MoreUserAdapter() : BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_more_user) {

    override fun convert(holder: BaseViewHolder, item: UserEntity) {

        ImageLoader.loadHead(context, holder.getView(R.id.img_head), item.userImg)

        val name = holder.getView<TextView>(R.id.tv_nickName)

        setTextStyle(name, item.nickname)

        holder.setText(R.id.tv_fansCount, "粉丝: ${item.followers}")

        val tvAdd = holder.getView<TextView>(R.id.tv_follow)

        // With no user info, the right side is null and never equals item.id, so the button shows
        // on every row.
        if (item.id == LoginUtils.getUserInfo()?.id) {
            tvAdd.visibility = View.GONE
        } else {
            tvAdd.visibility = View.VISIBLE

            // Followed users get the muted style, labelled as mutual when mutualFollow is also set
            // and as following otherwise. Everyone else gets the main-color add button.
            if (item.follow) {
                if (item.mutualFollow) {
                    tvAdd.text = "互相关注"
                } else {
                    tvAdd.text = "已关注"
                }
                tvAdd.setBackgroundResource(R.drawable.bg_add_follow_n)
                tvAdd.setTextColor(context.resources.getColor(R.color.color_line_hint))
            } else {
                tvAdd.setBackgroundResource(R.drawable.bg_add_follow)
                tvAdd.setTextColor(context.resources.getColor(R.color.color_main))
                tvAdd.text = "+ 关注"
            }
        }
    }


    // Colors the parts wrapped in <em>...</em> and drops the tags
    fun setTextStyle(textView: TextView, content: String) {

        // Text without a closing tag is shown unchanged, including any stray opening tag.
        if (content.contains("</em>")) {

            val span = SpannableStringBuilder()
            // Splitting on the closing tag leaves each highlighted run at the end of its piece:
            // "a<em>b</em>c" gives "a<em>b" and "c".
            val strs = content.split("</em>")
            for (i in strs.indices) {
                val itemStr = strs[i]

                if (itemStr.contains("<em>")) {
                    // index marks where the highlight starts inside the piece, and it still points
                    // at the first highlighted character once the tag is removed. For "a<em>b",
                    // index 1 plus range 0 colors span positions 1 to 2, which is the "b".
                    val index = itemStr.indexOf("<em>")

                    val colorStr = itemStr.replace("<em>", "")
                    val range = span.length

                    span.append(colorStr)

                    val cs = ForegroundColorSpan(context.resources.getColor(R.color.color_main))

                    span.setSpan(cs, range + index, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    span.append(itemStr)
                }
            }

            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = span
        } else {
            textView.text = content
        }
    }

}
