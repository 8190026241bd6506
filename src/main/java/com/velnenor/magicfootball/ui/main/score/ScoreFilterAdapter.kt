/*
 * Renders filter groups, each a tag word above a three-column grid of team chips, and passes chip
 * taps to a delegate as a pair of group and team indexes. Each bind creates a fresh layout manager
 * and an inner ScoreFilterTeamAdapter filled from item.teams.
 */
package com.velnenor.magicfootball.ui.main.score

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean

class ScoreFilterAdapter(

    var delegate: ScoreFilterAdapterDelegate

) : BaseQuickAdapter<ConfigBean.ConfigItemBean, BaseViewHolder>(R.layout.item_xpo_score_filter, null) {

    override fun convert(holder: BaseViewHolder, item: ConfigBean.ConfigItemBean) {

        // view
        var txt_tag = holder.getView<TextView>(R.id.txt_tag)
        var recyclerView_item = holder.getView<RecyclerView>(R.id.recyclerView_item)

        txt_tag.text = item.word

        // adapter
        recyclerView_item.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean { return false }
        }
        val teamAdapter = ScoreFilterTeamAdapter()
        recyclerView_item.adapter = teamAdapter
        teamAdapter.setList(item.teams)

        teamAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // layoutPosition is read at tap time, so tapping the second team of the first
                // group calls onItemSelect(0, 1).
                delegate.onItemSelect(holder.layoutPosition,position)
            }
        })

    }

    interface ScoreFilterAdapterDelegate{
        fun onItemSelect(parentPosition: Int, childPosition: Int)
    }

}
