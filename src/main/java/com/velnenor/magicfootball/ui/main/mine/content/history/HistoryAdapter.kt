/*
 * Binds each FootPrintBean as a dated row above a nested, non-scrolling list of HistoryContentBean
 * items. The shared isOpen flag is copied into each inner adapter whenever a row binds. A tap on a
 * whole item or on its ll_left area reaches the delegate with the tapped bean.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * Footprint groups: the group's date over its visited topics. In open (edit) mode every row shows
 * its check box, and tapping it reports onItemLeftClicked.
 */
class HistoryAdapter(var delegate: HistoryAdapterDelegate) : BaseQuickAdapter<FootPrintBean, BaseViewHolder>(R.layout.item_day_group) {
    /**
     * Read only in convert, so after setOpen the rows must be bound again before the inner lists
     * show the new mode.
     */
    private var isOpen = false

    fun setOpen(isOpen: Boolean) {
        this.isOpen = isOpen
    }

    override fun convert(holder: BaseViewHolder, item: FootPrintBean) {
        holder.setText(R.id.tv_time, item.times)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        val contentAdapter = HistoryContentItemAdapter()
        // Copied at bind time, so rows already on screen keep their old mode until they are
        // rebound.
        contentAdapter.isOpen = isOpen
        recyclerView.adapter = contentAdapter
        // Only ll_left fires the child click listener below.
        contentAdapter.addChildClickViewIds(R.id.ll_left)
        // position indexes item.list, the same list given to the inner adapter.
        contentAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ll_left) delegate.onItemLeftClicked(item.list[position])
        }
        // A tap on the item itself reports onItemClicked, with the bean looked up the same way.
        contentAdapter.setOnItemClickListener { _, _, position ->
            delegate.onItemClicked(item.list[position])
        }
        contentAdapter.setList(item.list)
    }

    interface HistoryAdapterDelegate {
        fun onItemClicked(bean: HistoryContentBean)
        fun onItemLeftClicked(bean: HistoryContentBean)
    }
}
