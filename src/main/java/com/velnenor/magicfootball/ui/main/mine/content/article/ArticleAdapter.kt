/*
 * Shows each PostBean as a day and month header above a nested list of its topics, which a
 * PostContentItemAdapter fills. A tap on a topic row's cl_content view is matched back to
 * item.topic by its position and passed to the delegate as a ContentBean.
 */
package com.velnenor.magicfootball.ui.main.mine.content.article

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.velnenor.magicfootball.ui.main.mine.content.post.PostBean
import com.velnenor.magicfootball.ui.main.mine.content.post.PostContentItemAdapter

class ArticleAdapter(var delegate: ArticleAdapterDelegate) : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_post){

    interface ArticleAdapterDelegate{
        fun onItemClicked(bean: ContentBean)
    }

    override fun convert(holder: BaseViewHolder, item: PostBean) {
        holder.setText(R.id.tv_time_day,item.day)
        holder.setText(R.id.tv_time_month,item.month)
        holder.getView<RecyclerView>(R.id.recyclerview).apply {
            // Vertical scrolling is turned off so that swipes scroll the outer list rather than
            // this nested one.
            layoutManager = object : LinearLayoutManager(this@ArticleAdapter.context,RecyclerView.VERTICAL,false){
                override fun canScrollVertically(): Boolean {return false}
            }
            val child = PostContentItemAdapter()
            adapter = child
            child.addChildClickViewIds(R.id.cl_content)
            // A new child adapter and listener are made on every bind, so position always indexes
            // the topic list of the item bound last.
            child.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.cl_content){
                    delegate.onItemClicked(item.topic[position])
                }
            }
            child.setList(item.topic)
        }

    }
}
