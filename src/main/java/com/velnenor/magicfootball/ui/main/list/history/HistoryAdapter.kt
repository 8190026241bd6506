/*
 * Each outer row shows one HistoryBean: a date label taken from its first game, above a nested
 * non-scrolling list that HistoryContentAdapter fills with all of the group's games.
 */
package com.velnenor.magicfootball.ui.main.list.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

/**
 * One bet-history group: its date (from the first game's start time) over the group's games.
 */
class HistoryAdapter : BaseQuickAdapter<HistoryBean, BaseViewHolder>(R.layout.item_day_group) {

    override fun convert(holder: BaseViewHolder, item: HistoryBean) {
        val games = item.games
        // The label is hidden when games is null or empty and no text is set then, so games[0] is
        // read only when it exists.
        holder.setGone(R.id.tv_time, games.isNullOrEmpty())
        if (!games.isNullOrEmpty()) {
            // gameStartTime goes to millis2String, so it is taken as milliseconds and shown as
            // year-month-day.
            holder.setText(R.id.tv_time, TimeUtils.millis2String(games[0].gameStartTime, SimpleDateFormat("yyyy-MM-dd")))
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // Vertical scrolling is off, so the nested list sizes to its content and the outer list
        // does the scrolling.
        recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // group's games.
        val contentAdapter = HistoryContentAdapter()
        recyclerView.adapter = contentAdapter
        contentAdapter.setList(games)
    }
}
