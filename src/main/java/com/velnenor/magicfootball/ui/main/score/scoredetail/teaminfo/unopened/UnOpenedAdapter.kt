/*
 * Shows a list of match groups. Each row shows the group's times text and a nested list of its
 * games. Every bind builds a fresh inner adapter and click listener. A tap on a game's rl_info
 * view is sent to the delegate as the game object from that group's list.
 */
package com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.unopened

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.TeamInfoBean

class UnOpenedAdapter(var delegate: HistoryAdapterDelegate) : BaseQuickAdapter<TeamInfoBean.TeamInfoFurBean, BaseViewHolder>(R.layout.item_foot) {
    override fun convert(holder: BaseViewHolder, item: TeamInfoBean.TeamInfoFurBean) {
        holder.setText(R.id.tv_byte, item.times)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView_item)
        // The inner list never scrolls vertically itself, so vertical scrolling is left to the
        // views around it.
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Like the outer list (UnOpenedFragment), rows are measured again on each layout.
        recyclerView.layoutManager?.isMeasurementCacheEnabled = false
        // A new adapter is made on each bind, so a recycled row never keeps the previous group's
        // games or listener.
        val contentAdapter = UnOpenedContentItemAdapter()
        recyclerView.adapter = contentAdapter
        contentAdapter.addChildClickViewIds(R.id.rl_info)
        contentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_info) {
                // position indexes item.game, the same list given to setList below, so a tap on
                // the third game row passes item.game[2].
                delegate.onItemClicked(item.game[position])
            }
        }
        contentAdapter.setList(item.game)
    }

    interface HistoryAdapterDelegate {
        fun onItemClicked(bean: UnOpenedBean)
    }
}
