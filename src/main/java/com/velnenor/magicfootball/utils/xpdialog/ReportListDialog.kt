/*
 * Lists report reasons in a bottom sheet and passes the tapped reason to a delegate, routing one
 * case to onOther. The constructor's list feeds the adapter and is also indexed by position on
 * click, so both must refer to the same list. Cancel only dismisses.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.detail.ReportListAdapter

class ReportListDialog(context: Context, var dataList: List<CustomBean>, var delegate: ReportListDialogDelegate) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_report_list

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_cancle).run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = ReportListAdapter()
            setAdapter(adapter)
            adapter.setList(dataList)
            adapter.setOnItemClickListener { adapter, view, position ->
                if (dataList[position].content == "其他") {
                    delegate.onOther(dataList[position])
                } else {
                    delegate.onItem(dataList[position])
                }
                dismiss()
            }
        }
    }

    interface ReportListDialogDelegate {
        fun onItem(bean: CustomBean)
        fun onOther(bean: CustomBean)
    }
}
