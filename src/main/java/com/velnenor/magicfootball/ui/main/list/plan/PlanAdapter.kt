/*
 * Binds each PlanBean day as a row with its label above a nested, non-scrolling list of its games.
 * A tap on one of a game's four odds views becomes a bet choice. The choice carries the bet type
 * (yapan or daxiao), the side (home/away or da/xiao), and the handicap and chosen odds as strings.
 * It goes to the delegate together with the group index and the game index.
 */
package com.velnenor.magicfootball.ui.main.list.plan

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * One group per day (times) with its games; tapping an odds box reports the bet choice with the
 * group and game indexes.
 */
class PlanAdapter(var delegate: PlanAdapterDelegate) : BaseQuickAdapter<PlanBean, BaseViewHolder>(R.layout.item_day_group) {

    override fun convert(holder: BaseViewHolder, item: PlanBean) {
        holder.setText(R.id.tv_time, item.times)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        // getItemPosition looks the item up in the adapter's data, so the captured group index is
        // the row's position at bind time.
        val groupPosition = getItemPosition(item)
        // A new inner adapter is built on every bind, so listeners never point at a recycled row's
        // old games.
        val contentAdapter = PlanContentAdapter()
        recyclerView.adapter = contentAdapter
        // Only these four view ids fire the child click listener below.
        contentAdapter.addChildClickViewIds(R.id.tv_yazhi_home, R.id.tv_yazhi_away, R.id.tv_daxiao_home, R.id.tv_daxiao_away)
        // position indexes item.games, the same list given to the inner adapter by setList.
        contentAdapter.setOnItemChildClickListener { _, view, position ->
            val game = item.games[position]
            val yazhi = game.yazhiOdds
            val daxiao = game.daxiaoOdds
            when (view.id) {
                // A tap does nothing when the matching odds object is null, so a game without
                // yapan odds sends no choice.
                R.id.tv_yazhi_home -> if (yazhi != null) onMatch(game, "yapan", "home", yazhi.handicap.toString(), yazhi.home.toString(), groupPosition, position)
                R.id.tv_yazhi_away -> if (yazhi != null) onMatch(game, "yapan", "away", yazhi.handicap.toString(), yazhi.away.toString(), groupPosition, position)
                // The daxiao boxes reuse the home/away view ids but map to da with the over odds
                // and xiao with the under odds.
                R.id.tv_daxiao_home -> if (daxiao != null) onMatch(game, "daxiao", "da", daxiao.handicap.toString(), daxiao.over.toString(), groupPosition, position)
                R.id.tv_daxiao_away -> if (daxiao != null) onMatch(game, "daxiao", "xiao", daxiao.handicap.toString(), daxiao.under.toString(), groupPosition, position)
            }
        }
        contentAdapter.setList(item.games)
    }

    /**
     * Turns gid and matchId into strings and passes every other value on unchanged.
     */
    private fun onMatch(game: PlanBean.PlanItemBean, type: String, guess: String, handicap: String, odds: String, group: Int, position: Int) {
        delegate.onMatchClick(game.gid.toString(), game.matchId.toString(), type, guess, handicap, odds, group, position)
    }

    /**
     * The last two parameters receive the group index and then the game index.
     */
    interface PlanAdapterDelegate {
        fun onMatchClick(
            gId: String,
            matchId: String,
            type: String,
            guess: String,
            handicap: String,
            odds: String,
            oldPosition1: Int,
            position1: Int
        )
    }
}
