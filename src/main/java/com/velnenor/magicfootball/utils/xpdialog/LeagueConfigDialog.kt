/*
 * Lists league config entries in a centered popup. initPopupContent gives the RecyclerView a
 * vertical linear layout, attaches a new LeagueConfigAdapter and hands it dataList. The cancel
 * view closes the popup, and rows get no click handling here.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.CenterPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.detail.LeagueConfigAdapter
import com.velnenor.magicfootball.ui.main.mine.info.LeagueConfigBean

class LeagueConfigDialog(
    context: Context,
    var dataList: List<LeagueConfigBean>,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_league_config
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.ll_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        val adapter = LeagueConfigAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The list is handed over after the adapter is attached, so an empty dataList simply shows
        // no rows.
        adapter.setList(dataList)
    }
}
