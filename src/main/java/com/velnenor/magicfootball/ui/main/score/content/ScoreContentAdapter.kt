/*
 * Binds each ScoreContentBean as one section row that holds its own nested vertical RecyclerView
 * of ScoreItemBean rows, shown by a new ScoreContentItemAdapter. indexTag picks the layout: tags 1
 * and 2 and any tag handled by the else branch show a header, and only the else branch stops the
 * nested list from scrolling. For every tag except 5, rows come from PageControl.getDataByPage,
 * starting at page 1 and adding pages from a scroll listener until an empty page comes back. Tag 5
 * shows item.games directly.
 */
package com.velnenor.magicfootball.ui.main.score.content

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.score.content.nowtime.PageControl

class ScoreContentAdapter(var indexTag: Int, var delegate: ScoreContentAdapterDelegate) : BaseQuickAdapter<ScoreContentBean, BaseViewHolder>(R.layout.item_score_content) {

    override fun convert(helper: BaseViewHolder, item: ScoreContentBean) {
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_item)
        val llContentTops = helper.getView<LinearLayout>(R.id.ll_content_tops)

        // Read by the layout manager below, and only the else branch clears it.
        var canScrollV = true

        when (indexTag) {
            0 -> {
                llContentTops.visibility = View.GONE
            }

            1 -> {
                llContentTops.visibility = View.VISIBLE
                // Header is the time plus the full game count, so a time T with 12 games reads
                // T(12场).
                helper.setText(R.id.tv_names, item.time + "(" + item.games.size + "场)")
            }

            2 -> {
                llContentTops.visibility = View.VISIBLE
                helper.setText(R.id.tv_names, item.time + "(" + item.games.size + "场)")
            }

            3 -> {
                llContentTops.visibility = View.GONE
            }

            4 -> {
                llContentTops.visibility = View.GONE
            }

            else -> {
                llContentTops.visibility = View.VISIBLE
                helper.setText(R.id.tv_names, item.time)
                canScrollV = false
            }
        }

        val linearLayoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return canScrollV
            }
        }
        recyclerView.layoutManager = linearLayoutManager

        // A new item adapter is made on each bind, so no row or paging state carries over when a
        // holder is recycled for another section.
        val itemAdapter = ScoreContentItemAdapter()
        itemAdapter.indexTag = indexTag
        recyclerView.adapter = itemAdapter

        itemAdapter.addChildClickViewIds(R.id.image_click, R.id.image_follow)
        itemAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The delegate gets the game at the tapped position of item.games.
                R.id.image_click -> delegate.onItemClicked(item.games[position])
                R.id.image_follow -> delegate.onFollowClicked(item.games[position])
            }
        }

        // Paging state lives in locals captured by the listener, so each bind starts again at page
        // 1 with an empty list.
        var page = 1
        val dataAllList = arrayListOf<ScoreItemBean>()
        var noMoreData = false
        // Drops listeners left by an earlier bind of this recycled view, so an old section cannot
        // keep paging.
        recyclerView.clearOnScrollListeners()
        if (indexTag != 5) {
            // load the next page when the list is scrolled close to its end
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires once the last visible position reaches size - 5 or beyond, e.g. 20
                    // loaded rows trigger from position 15 on.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= dataAllList.size - 5) {
                        if (!noMoreData) {
                            // page is raised before the fetch, so the first scroll load asks for
                            // page 2, after page 1 loaded below.
                            ++page
                            val dataByPage = PageControl.getDataByPage(page, item)
                            if (dataByPage.isNotEmpty()) {
                                dataAllList.addAll(dataByPage)
                                itemAdapter.setList(dataAllList)
                            } else {
                                // An empty page ends paging for this bind, and later scrolls do
                                // nothing.
                                noMoreData = true
                            }
                        }
                    }
                }
            })
            val dataByPage = PageControl.getDataByPage(page, item)
            dataAllList.addAll(dataByPage)
            itemAdapter.setList(dataAllList)
        } else {
            itemAdapter.setList(item.games)
        }
    }

    interface ScoreContentAdapterDelegate {
        fun onFollowClicked(item: ScoreItemBean)
        fun onItemClicked(item: ScoreItemBean)
    }

}
