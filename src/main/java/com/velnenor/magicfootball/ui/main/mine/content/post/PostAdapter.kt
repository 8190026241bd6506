/*
 * Binds one row per PostBean, showing its day and month and nesting a PostContentItemAdapter that
 * lists that bean's topics; a tap on a topic is passed out through PostAdapterDelegate with the
 * matching ContentBean.
 */
package com.velnenor.magicfootball.ui.main.mine.content.post

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean

class PostAdapter(var delegate: PostAdapterDelegate) : BaseQuickAdapter<PostBean, BaseViewHolder>(R.layout.item_post) {

    override fun convert(holder: BaseViewHolder, item: PostBean) {
        holder.setText(R.id.tv_time_day, item.day)
        holder.setText(R.id.tv_time_month, item.month)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // The nested list cannot scroll by itself, so it lays out all of its rows and scrolling is
        // left to the enclosing list.
        recyclerView.layoutManager= object : LinearLayoutManager(context, RecyclerView.VERTICAL, false){
            override fun canScrollVertically(): Boolean {
                return false
            }

        }
        // A fresh inner adapter is made on every bind, so a recycled row never keeps the previous
        // group's click listener or topics.
        val postContentItemAdapter= PostContentItemAdapter()
        recyclerView.adapter=postContentItemAdapter
        postContentItemAdapter.addChildClickViewIds(R.id.ll_content)
        postContentItemAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.ll_content){
                delegate.onItemClicked(item.topic[position])
        }}
        postContentItemAdapter.setList(item.topic)
    }

    interface  PostAdapterDelegate{
        fun onItemClicked(bean: ContentBean)
    }
}
