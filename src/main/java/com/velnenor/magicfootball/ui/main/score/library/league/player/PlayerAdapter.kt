/*
 * Turns each PlayerBean into one row of the item_player layout, showing its list position, name,
 * club and the figures from its stats object as text.
 */
package com.velnenor.magicfootball.ui.main.score.library.league.player

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class PlayerAdapter : BaseQuickAdapter<PlayerBean, BaseViewHolder>(R.layout.item_player) {
    override fun convert(holder: BaseViewHolder, item: PlayerBean) {

        // layoutPosition counts the header view added by the fragment, so the first player row is 1.
        holder.setText(R.id.tv_no, holder.layoutPosition.toString() + "")
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_club, item.teamName)

        // stats is force-unwrapped, so binding a player whose stats is null throws instead of
        // showing blanks.
        val data = item.stats!!
        holder.setText(R.id.tv_jinqiu, data.goals.toString())
        holder.setText(R.id.tv_shemen, data.shots.toString())
        holder.setText(R.id.tv_dianqiu, data.penaltyScored.toString())
        holder.setText(R.id.tv_chuchang, data.apps.toString())
        holder.setText(R.id.tv_play_time, data.mins.toString())
        // Red cards come before the slash and yellow after, e.g. 1 red and 3 yellow shows "1/3".
        holder.setText(R.id.tv_yel_red, data.redCards.toString()+"/"+data.yelCards.toString())
        holder.setText(R.id.tv_pingfen, data.rate.toString())



    }
}
